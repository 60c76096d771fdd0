/*
 * Keeps a continuous minAngle to maxAngle span for angles that wrap at 360 and maps raw readings
 * into it. expandRange grows the span and advances a caller-owned ProjectionState. unwrapAngle
 * advances the same state without touching the span. normalizeAngle places a reading relative to
 * the span and widens it, and shortestEquivalent only picks the nearest copy. A NaN lastAngle in
 * the state marks the first reading of a sequence; offset is the running unwrap added to results,
 * and baseOffset is the shift used to record readings into the span.
 */
package unnamed;

/** Tracks a range of angles in degrees, unwrapping values across the 360 degree seam. */
public final class AngleRange {
    /**
     * Together with maxAngle == Double.MAX_VALUE this marks an empty range; the first expandRange
     * or normalizeAngle call replaces both ends with that angle.
     */
    public double minAngle = -1.7976931348623157E308d;
    public double maxAngle = Double.MAX_VALUE;

    public AngleRange() {
    }

    public AngleRange(double minAngle, double maxAngle) {
        this.minAngle = minAngle;
        this.maxAngle = maxAngle;
    }

    public final double expandRange(double angle, ProjectionState projectionState) {
        if (this.maxAngle == Double.MAX_VALUE) {
            this.minAngle = angle;
            this.maxAngle = angle;
        } else if (Double.isNaN(projectionState.lastAngle)) {
            double min = this.minAngle;
            double max = this.maxAngle;
            if (angle < min) {
                double wrapped = angle + 360.0d;
                if (wrapped - max < min - angle) {
                    projectionState.baseOffset = 360.0d;
                    if (wrapped > max) {
                        this.maxAngle = wrapped;
                    }
                } else {
                    this.minAngle = angle;
                }
            } else if (angle > max) {
                if (min - (angle - 360.0d) < angle - max) {
                    projectionState.baseOffset = -360.0d;
                    double wrapped = -360.0d + angle;
                    if (wrapped < min) {
                        this.minAngle = wrapped;
                    }
                } else {
                    this.maxAngle = angle;
                }
            }
            // offset starts equal to the chosen base; after this, offset moves only on seam
            // crossings, while baseOffset can also move when the span is clamped.
            projectionState.offset = projectionState.baseOffset;
        } else {
            // A jump of more than 180 degrees from the last reading is taken as crossing the seam
            // rather than a real swing, so both offsets move by one turn.
            double delta = angle - projectionState.lastAngle;
            double base = projectionState.baseOffset;
            if (delta >= 0.0d) {
                if (delta <= 180.0d) {
                    double shifted = angle + base;
                    if (shifted > this.maxAngle) {
                        this.maxAngle = shifted;
                        double min = this.minAngle;
                        // The span is capped at one full turn: past 360 the max is pinned to
                        // min+360 and the recording base drops a turn.
                        if (shifted - min > 360.0d) {
                            projectionState.baseOffset = base - 360.0d;
                            this.maxAngle = min + 360.0d;
                        }
                    }
                } else {
                    // A forward jump over 180 means the reading wrapped backwards across 0.
                    // Example: last 10, angle 350, delta 340, so the base drops by 360 and the
                    // reading is recorded as -10.
                    double newBase = base - 360.0d;
                    projectionState.baseOffset = newBase;
                    projectionState.offset -= 360.0d;
                    double shifted = angle + newBase;
                    if (shifted < this.minAngle) {
                        this.minAngle = shifted;
                        double max = this.maxAngle;
                        if (max - shifted > 360.0d) {
                            projectionState.baseOffset = newBase + 360.0d;
                            this.minAngle = max - 360.0d;
                        }
                    }
                }
            } else if (delta > -180.0d) {
                double shifted = angle + base;
                if (shifted < this.minAngle) {
                    this.minAngle = shifted;
                    double max = this.maxAngle;
                    if (max - shifted > 360.0d) {
                        projectionState.baseOffset = base + 360.0d;
                        this.minAngle = max - 360.0d;
                    }
                }
            } else {
                // A backward jump of 180 or more means the reading wrapped forwards across 360.
                // Example: last 350, angle 10, delta -340, base 0 becomes 360 and the reading is
                // recorded as 370.
                double newBase = base + 360.0d;
                projectionState.baseOffset = newBase;
                projectionState.offset += 360.0d;
                double shifted = angle + newBase;
                if (shifted > this.maxAngle) {
                    this.maxAngle = shifted;
                    double min = this.minAngle;
                    if (shifted - min > 360.0d) {
                        projectionState.baseOffset = newBase - 360.0d;
                        this.maxAngle = min + 360.0d;
                    }
                }
            }
        }
        // The result uses offset, not baseOffset, so clamping the span does not shift the returned
        // sequence.
        projectionState.lastAngle = angle;
        return angle + projectionState.offset;
    }

    /**
     * shift makes angle+shift the copy just below minAngle for angles under min+720. The copy one
     * turn above is returned when it lies inside the span; otherwise whichever end is closer is
     * widened. Example: span [0, 90], angle 100: up=100 overshoots by 10 and down=-260 is 260
     * below, so max becomes 100. Angle 350 gives down=-10, so min becomes -10 and -10 is returned.
     */
    public final double normalizeAngle(double angle) {
        double max = this.maxAngle;
        double shift = 0.0d;
        if (max == Double.MAX_VALUE) {
            this.minAngle = angle;
            this.maxAngle = angle;
        } else {
            double min = this.minAngle;
            if (angle >= min) {
                shift = -360.0d;
                if (angle + -360.0d >= min) {
                    shift = -720.0d;
                }
            } else {
                shift = 0.0d;
            }
            double upShift = 360.0d + shift;
            double upAngle = angle + upShift;
            double overshoot = upAngle - max;
            if (overshoot > 0.0d) {
                double downAngle = angle + shift;
                if (overshoot > min - downAngle) {
                    this.minAngle = downAngle;
                } else {
                    this.maxAngle = upAngle;
                    shift = upShift;
                }
            } else {
                shift = upShift;
            }
        }
        return angle + shift;
    }

    /**
     * Makes the same nearest-copy choice as the first-reading branch of expandRange but leaves the
     * span unchanged; angles inside the span come back unshifted.
     */
    public final double shortestEquivalent(double angle) {
        double min = this.minAngle;
        double max = this.maxAngle;
        double shift = 360.0d;
        if (angle < min) {
            if (!(angle + 360.0d - max < min - angle)) {
                shift = 0.0d;
            }
        } else if (angle > max && min - (angle - 360.0d) < angle - max) {
            shift = -360.0d;
        } else {
            shift = 0.0d;
        }
        return angle + shift;
    }

    /**
     * Tracks seam crossings like expandRange but never alters the span or baseOffset. On a first
     * reading, offset is set to +360 or -360 only when that copy is nearer; otherwise the state's
     * existing offset is kept.
     */
    public final double unwrapAngle(double angle, ProjectionState projectionState) {
        if (Double.isNaN(projectionState.lastAngle)) {
            double min = this.minAngle;
            double max = this.maxAngle;
            if (angle < min) {
                if (angle + 360.0d - max < min - angle) {
                    projectionState.offset = 360.0d;
                }
            } else if (angle > max && min - (angle - 360.0d) < angle - max) {
                projectionState.offset = -360.0d;
            }
        } else {
            double delta = angle - projectionState.lastAngle;
            // The boundaries match expandRange: a delta of exactly +180 counts as a real swing,
            // and exactly -180 counts as a wrap.
            if (delta > 180.0d) {
                projectionState.offset -= 360.0d;
            } else if (delta <= -180.0d) {
                projectionState.offset += 360.0d;
            }
        }
        projectionState.lastAngle = angle;
        return angle + projectionState.offset;
    }
}
