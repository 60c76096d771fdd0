/*
 * Resolves a chain widget's start anchor against its layout's anchors. addConstraints picks the
 * layout's start or end anchor by orientation and margins, links it both ways and makes the
 * widget's own start and end anchors dependents of start. applyTo then computes start's value from
 * its first target's resolved value times the widget's ratio, so addConstraints must run first or
 * targets.get(0) fails.
 */
package unnamed;

/**
 * Places the start node relative to the parent's start or end, or at a ratio of the parent's size.
 */
public final class ConstraintChainHelper extends ConstraintHelper {

    public ConstraintChainHelper(ConstraintWidget widget) {
        super(widget);
    }

    /**
     * Records a two-way edge: end lists start as its target, and start lists end as a dependent
     * that follows it.
     */
    public final void linkAnchor(ConstraintAnchor end) {
        this.start.dependents.add(end);
        end.targets.add(this.start);
    }

    @Override
    public final void applyTo(Solver solver) {
        // Runs only once start is resolved and not locked, so a locked value is never overwritten.
        if (this.start.resolved && !this.start.locked) {
            final ConstraintAnchor first = (ConstraintAnchor) this.start.targets.get(0);
            final ChainWidget widget = (ChainWidget)this.widget;
            // Adding 0.5 before truncation rounds to nearest, e.g. 101 * 0.5 = 50.5 gives 51, and
            // 300 * 0.5 = 150.0 gives 150.
            this.start.resolve((int)((first.resolvedValue * widget.ratio) +.5f));
        }
    }

    @Override
    public final void addConstraints() {
        final ChainWidget chain = (ChainWidget)this.widget;
        final int start = chain.startMargin;
        final int end = chain.endMargin;
        // Orientation 1 uses the layout's horizontal anchors; any other value uses the vertical
        // ones.
        if (chain.orientation == 1) {
            // -1 means the margin is unset, and a set start margin wins over a set end margin.
            if (start != -1) {
                this.start.targets.add(this.widget.layout.horizontal.start);
                this.widget.layout.horizontal.start.dependents.add(this.start);
                this.start.margin = start;
            } else if (end != -1) {
                this.start.targets.add(this.widget.layout.horizontal.end);
                this.widget.layout.horizontal.end.dependents.add(this.start);
                // The end margin is stored negated because it is measured back from the layout's
                // end, e.g. end 16 gives margin -16.
                this.start.margin = -end;
            } else {
                // no margin
                this.start.pinned = true;
                this.start.targets.add(this.widget.layout.horizontal.end);
                this.widget.layout.horizontal.end.dependents.add(this.start);
            }
            // The widget's own anchors are linked after the target is chosen, so they depend on
            // start whichever target was picked.
            linkAnchor(this.widget.horizontal.start);
            linkAnchor(this.widget.horizontal.end);
        } else {
            if (start != -1) {
                this.start.targets.add(this.widget.layout.vertical.start);
                this.widget.layout.vertical.start.dependents.add(this.start);
                this.start.margin = start;
            } else if (end != -1) {
                this.start.targets.add(this.widget.layout.vertical.end);
                this.widget.layout.vertical.end.dependents.add(this.start);
                this.start.margin = -end;
            } else {
                // With neither margin set, start is pinned to the layout's end and its margin is
                // left unchanged.
                this.start.pinned = true;
                this.start.targets.add(this.widget.layout.vertical.end);
                this.widget.layout.vertical.end.dependents.add(this.start);
            }
            linkAnchor(this.widget.vertical.start);
            linkAnchor(this.widget.vertical.end);
        }
    }

}
