package com.galverio.devastro;

import com.galverio.engine.Vector2d;

/**
 * Describes 2D vector direction as an integer number 0-16, NONE being 0 and the others starting downwards in clockwise direction.
 * Possible values:
 * <code>{NONE, DOWN, DOWN_DOWN_LEFT, DOWN_LEFT, DOWN_LEFT_LEFT, LEFT, UP_LEFT_LEFT, UP_LEFT, UP_UP_LEFT, UP, UP_UP_RIGHT, UP_RIGHT, UP_RIGHT_RIGHT, RIGHT, DOWN_RIGHT_RIGHT, DOWN_RIGHT, DOWN_DOWN_RIGHT}</code>
 *
 */
public enum Direction16 {
    /** No direction - zero-length vector. */
    NONE(0),

    /** Direction down. */
    DOWN(1),
    
    /** Direction down-down-left. */
    DOWN_DOWN_LEFT(2),
    /** Direction down-left. */
    DOWN_LEFT(3),
    /** Direction down-left-left. */
    DOWN_LEFT_LEFT(4),

    /** Direction left. */
    LEFT(5),

    /** Direction up-left-left. */
    UP_LEFT_LEFT(6),
    /** Direction up-left. */
    UP_LEFT(7),
    /** Direction up-up-left. */
    UP_UP_LEFT(8),

    /** Direction up. */
    UP(9),
    
    /** Direction up-up-right. */
    UP_UP_RIGHT(10),
    /** Direction up-right. */
    UP_RIGHT(11),
    /** Direction up-right-right. */
    UP_RIGHT_RIGHT(12),

    /** Direction right. */
    RIGHT(13),

    /** Direction down-right-right. */
    DOWN_RIGHT_RIGHT(14),
    /** Direction down-right. */
    DOWN_RIGHT(15),
    /** Direction down-down-right. */
    DOWN_DOWN_RIGHT(16);

    /**
     * Direction index, NONE as 0 and down as 1. Rotating clockwise each next index is a 22.5 degrees step.
     */
    public int index;

    /**
     * Creates a direction.
     * @param index          Direction index.
     */
    Direction16(int index) {
        this.index = index;
    }

    /**
     * Converts this direction to vector.
     * @return          Vector representing this direction.
     */
    public Vector2d toVector() {
        // The diagonal and half-diagonal vectors are not unit length; e.g. DOWN_LEFT is (-1, 1)
        // with length about 1.41, so callers that need a speed must normalize first.
        switch (this) {
            case DOWN:              return new Vector2d(0, 1);

            case DOWN_DOWN_LEFT:     return new Vector2d(-0.5f, 1);
            case DOWN_LEFT:         return new Vector2d(-1, 1);
            case DOWN_LEFT_LEFT:     return new Vector2d(-1, 0.5f);

            case LEFT:              return new Vector2d(-1, 0);

            case UP_LEFT_LEFT:       return new Vector2d(-1, -0.5f);
            case UP_LEFT:           return new Vector2d(-1, -1);
            case UP_UP_LEFT:         return new Vector2d(-0.5f, -1);

            case UP:                return new Vector2d(0, -1);

            case UP_UP_RIGHT:        return new Vector2d(0.5f, -1);
            case UP_RIGHT:          return new Vector2d(1, -1);
            case UP_RIGHT_RIGHT:     return new Vector2d(1, -0.5f);

            case RIGHT:             return new Vector2d(1, 0);

            case DOWN_RIGHT_RIGHT:   return new Vector2d(1, 0.5f);
            case DOWN_RIGHT:        return new Vector2d(1, 1);
            case DOWN_DOWN_RIGHT:    return new Vector2d(0.5f, 1);
        }
        // NONE falls through the switch and gets the zero vector, which fromVector maps back to
        // NONE.
        return new Vector2d();
    }

    /**
     * Converts vector to a direction.
     * @param v                     Vector.
     * @return                      Direction corresponding to the vector.
     */
    public static Direction16 fromVector(Vector2d v) {
        // No direction for 0-vector:
        if (v.getLength() == 0)
            return NONE;
        // Original angle is from direction 'up' (Y-1, X 0), as zero angle:
        float a = new Vector2d(0, -1).getAngle(v);

        // Scales the angle into 22.5-degree steps: PI/8 radians gives 1, PI gives 8.
        double f = 8 * a / Math.PI;

        // Rotate original angle from direction 'up' to 'down', so direction index continues clockwise with 'down' as 0:
        int i = (int) Math.round(f);
        // Shifts by 8 so that "up" (step 0) becomes index 8 and "down" becomes 0; the modulo keeps
        // the result in 0-15 when the step rounds to 8 or -8.
        i = (i + 8) % 16;

        // Switch indices are the enum index minus one, because NONE has taken index 0 and was
        // handled earlier.
        switch (i) {
            case 1:     return DOWN_DOWN_LEFT;
            case 2:      return DOWN_LEFT;
            case 3:    return DOWN_LEFT_LEFT;
            case 4:                    return LEFT;

            case 5:   return UP_LEFT_LEFT;
            case 6:        return UP_LEFT;
            case 7:    return UP_UP_LEFT;

            case 8:                    return UP;

            case 9:   return UP_UP_RIGHT;
            case 10:       return UP_RIGHT;
            case 11: return UP_RIGHT_RIGHT;
            case 12:                    return RIGHT;

            case 13: return DOWN_RIGHT_RIGHT;
            case 14:       return DOWN_RIGHT;
            case 15:    return DOWN_DOWN_RIGHT;
        }
        // Index 0 is the only value left after the cases above, so it maps to DOWN.
        return DOWN;
    }

}
