/*
 * Scores a QR matrix, whose cells hold 1 for dark, under four mask penalty rules, and tells per
 * cell whether a mask pattern inverts it. Each rule method scans the whole matrix and returns its
 * weighted score, so a caller can sum the four to compare candidate masks. getDataMaskBit covers
 * patterns 0 to 7.
 */
package com.google.zxing.qrcode.encoder;

final class MaskUtil {
    static int applyMaskPenaltyRule1(ByteMatrix matrix) {
        return applyMaskPenaltyRule1Internal(matrix, true) + applyMaskPenaltyRule1Internal(matrix, false);
    }

    /**
     * Counts every 2x2 block of one value at 3 points each, overlapping blocks included: a 3x3
     * single-value area holds 4 blocks and scores 12.
     */
    static int applyMaskPenaltyRule2(ByteMatrix matrix) {
        int score = 0;
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for (int y = 0; y < height - 1; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width - 1; x++) {
                byte value = arrayY[x];
                if (value == arrayY[x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
                    score++;
                }
            }
        }
        return score * 3;
    }

    /**
     * Finds 1:0:1:1:1:0:1 runs along rows and columns that have four light cells before or after
     * them, at 40 points each; one spot can count once horizontally and once vertically.
     */
    static int applyMaskPenaltyRule3(ByteMatrix matrix) {
        int score = 0;
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] arrayY = array[y];
                if (x + 6 < width && arrayY[x] == (byte) 1 && arrayY[x + 1] == (byte) 0 && arrayY[x + 2] == (byte) 1 && arrayY[x + 3] == (byte) 1 && arrayY[x + 4] == (byte) 1 && arrayY[x + 5] == (byte) 0 && arrayY[x + 6] == (byte) 1 && (isWhiteHorizontal(arrayY, x - 4, x) || isWhiteHorizontal(arrayY, x + 7, x + 11))) {
                    score++;
                }
                if (y + 6 >= height || array[y][x] != (byte) 1 || array[y + 1][x] != (byte) 0 || array[y + 2][x] != (byte) 1 || array[y + 3][x] != (byte) 1 || array[y + 4][x] != (byte) 1 || array[y + 5][x] != (byte) 0 || array[y + 6][x] != (byte) 1) {
                    continue;
                } else if (isWhiteVertical(array, x, y - 4, y) || isWhiteVertical(array, x, y + 7, y + 11)) {
                    score++;
                }
            }
        }
        return score * 40;
    }

    /**
     * Cells outside the matrix count as light, because the range is clipped to the array; a range
     * clipped away entirely is reported as light.
     */
    private static boolean isWhiteHorizontal(byte[] array, int from, int to) {
        from = Math.max(from, 0);
        to = Math.min(to, array.length);
        for (int i = from; i < to; i++) {
            if (array[i] == (byte) 1) {
                return false;
            }
        }
        return true;
    }

    private static boolean isWhiteVertical(byte[][] array, int column, int from, int to) {
        from = Math.max(from, 0);
        to = Math.min(to, array.length);
        for (int i = from; i < to; i++) {
            if (array[i][column] == (byte) 1) {
                return false;
            }
        }
        return true;
    }

    static int applyMaskPenaltyRule4(ByteMatrix matrix) {
        int numDarkCells = 0;
        byte[][] array = matrix.getArray();
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        for (int y = 0; y < height; y++) {
            byte[] arrayY = array[y];
            for (int x = 0; x < width; x++) {
                if (arrayY[x] == (byte) 1) {
                    numDarkCells++;
                }
            }
        }
        // Points grow by 10 for each whole 5% the dark share is away from half: 60 dark cells out
        // of 100 give |120-100|*10/100 = 2, so 20; integer division drops partial steps.
        return ((Math.abs((numDarkCells * 2) - (matrix.getHeight() * matrix.getWidth())) * 10) / (matrix.getHeight() * matrix.getWidth())) * 10;
    }

    /**
     * Returns true when the pattern inverts the cell at column x, row y; any pattern outside 0 to
     * 7 throws.
     */
    static boolean getDataMaskBit(int maskPattern, int x, int y) {
        int intermediate;
        switch (maskPattern) {
            case 0:
                intermediate = (y + x) & 1;
                break;
            case 1:
                intermediate = y & 1;
                break;
            case 2:
                intermediate = x % 3;
                break;
            case 3:
                intermediate = (y + x) % 3;
                break;
            case 4:
                intermediate = ((y / 2) + (x / 3)) & 1;
                break;
            case 5:
                // y is reused to hold the product x*y.
                y *= x;
                intermediate = (y & 1) + (y % 3);
                break;
            case 6:
                y *= x;
                intermediate = ((y & 1) + (y % 3)) & 1;
                break;
            case 7:
                intermediate = (((y + x) & 1) + ((y * x) % 3)) & 1;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return intermediate == 0;
    }

    /**
     * Scans rows when isHorizontal, else columns, charging 3 plus one per cell beyond five for
     * each run of five or more equal cells: a run of 7 costs 5.
     */
    private static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean isHorizontal) {
        int penalty = 0;
        int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] array = matrix.getArray();
        for (int i = 0; i < iLimit; i++) {
            // Reset for each line so runs never carry over from one line end to the next line.
            byte prevBit = (byte) -1;
            int numSameBitCells = 0;
            for (int j = 0; j < jLimit; j++) {
                byte bit;
                if (isHorizontal) {
                    bit = array[i][j];
                } else {
                    bit = array[j][i];
                }
                if (bit == prevBit) {
                    numSameBitCells++;
                } else {
                    if (numSameBitCells >= 5) {
                        penalty += (numSameBitCells - 5) + 3;
                    }
                    prevBit = bit;
                    numSameBitCells = 1;
                }
            }
            // A run that reaches the end of the line is never closed by a differing cell, so it is
            // charged here.
            if (numSameBitCells >= 5) {
                penalty += (numSameBitCells - 5) + 3;
            }
        }
        return penalty;
    }
}
