/*
 * Seek map that is always seekable and has a fixed duration. getSeekPoints maps a time through the
 * time mapper and asks SeekPositionCalculator for a byte position. It passes the time range 0 to
 * ceilingTime, the floor and ceiling positions and bytesPerFrame.
 */
package unnamed;

public final class TimedSeekMap implements SeekMap {
    public final long durationUs;
    public final long ceilingTime;
    public final long floorPosition;
    public final long ceilingPosition;
    public final long bytesPerFrame;
    public final TimeMapper timeMapper;

    public TimedSeekMap(TimeMapper timeMapper, long durationUs, long ceilingTime, long floorPosition, long ceilingPosition, long bytesPerFrame) {
        this.timeMapper = timeMapper;
        this.durationUs = durationUs;
        this.ceilingTime = ceilingTime;
        this.floorPosition = floorPosition;
        this.ceilingPosition = ceilingPosition;
        this.bytesPerFrame = bytesPerFrame;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final BiValuePair getSeekPoints(long timeUs) {
        long targetTime = this.timeMapper.mapTime(timeUs);
        long position = SeekPositionCalculator.calculate(targetTime, 0L, this.ceilingTime, this.floorPosition, this.ceilingPosition, this.bytesPerFrame);
        // The original timeUs, not the mapped time, is paired with the position, and the same
        // point is returned as both seek points.
        TimePosition point = new TimePosition(timeUs, position);
        return new BiValuePair(point, point);
    }
}
