package com.google.g.f.b;

import java.util.Arrays;

public final class b_2 {
    /**
     * Cells are stored row-major as a[y][x]. Every accessor takes x first but indexes y first.
     */
    private final byte[][] a;
  
    private final int b;
  
    private final int c;
  
    public b_2(int width,int height) {
      a = new byte[height][width];
      b = width;
      c = height;
    }
  
    public int a() {
      return c;
    }
  
    public int b() {
      return b;
    }
  
    public byte a(int x,int y) {
      return a[y][x];
    }
  
    public byte[][] c() {
      return a;
    }

    public void a(int x,int y,int value) {
      a[y][x] = (byte) value;
    }
  
    public void a(int x,int y,boolean value) {
      a[y][x] = (byte) (value ? 1 : 0);
    }
  
    /**
     * Fills every cell with -1, which is neither 0 nor 1, so toString prints it as blank.
     */
    public void d() {
      for (byte[] row : a) {
        Arrays.fill(row, (byte) -1);
      }
    }
  
    @Override
    public String toString() {
      StringBuilder stringBuilder = new StringBuilder((b * 2 * c) + 2);
      for (byte[] row : a) {
        for (byte cell : row) {
          if (cell != (byte) 0) {
            switch (cell) {
              case (byte) 1:
                stringBuilder.append(" 1");
                break;
              default:
                stringBuilder.append("  ");
                break;
            }
          } else {
            stringBuilder.append(" 0");
          }
        }
        stringBuilder.append('\n');
      }
      return stringBuilder.toString();
    }
}
