/*
 * A width-by-height grid of byte cells that callers read and write by (x, y), and that prints as
 * text rows. The MaskUtil penalty rules read the backing array straight from getArray for speed.
 * Cells hold 1, 0, or -1 for unset after clear.
 */
package com.google.zxing.qrcode.encoder;

import java.util.Arrays;

public final class ByteMatrix {
    /**
     * Cells are stored row-major as bytes[y][x]. Every accessor takes x first but indexes y first.
     */
    private final byte[][] bytes;
  
    private final int width;
  
    private final int height;
  
    public ByteMatrix(int width,int height) {
      // The first dimension is the row count, so each inner array is one row of width cells.
      bytes = new byte[height][width];
      this.width = width;
      this.height = height;
    }
  
    public int getHeight() {
      return height;
    }
  
    public int getWidth() {
      return width;
    }
  
    public byte get(int x,int y) {
      return bytes[y][x];
    }
  
    /**
     * This is the live array, not a copy, so writes through it change the matrix.
     */
    public byte[][] getArray() {
      return bytes;
    }

    public void set(int x,int y,int value) {
      // The cast keeps only the low 8 bits, so 256 is stored as 0 and 255 as -1.
      bytes[y][x] = (byte) value;
    }
  
    public void set(int x,int y,boolean value) {
      bytes[y][x] = (byte) (value ? 1 : 0);
    }
  
    /**
     * Fills every cell with -1, which is neither 0 nor 1, so toString prints it as blank.
     */
    public void clear() {
      for (byte[] row : bytes) {
        Arrays.fill(row, (byte) -1);
      }
    }
  
    @Override
    public String toString() {
      // Each cell prints as two characters, so a row takes width * 2 characters plus its newline.
      StringBuilder stringBuilder = new StringBuilder((width * 2 * height) + 2);
      for (byte[] row : bytes) {
        for (byte cell : row) {
          // Any value other than 0 or 1, such as -1 after clear, prints as two spaces.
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
