/*
 * Maps an object to one value picked by kind: 0 gives a RouteSegment's rawJson, 1 a
 * StopSearchResult's stopName, and any other kind a StopRecord's code. An input of the wrong type
 * fails the cast with ClassCastException.
 */
package lv.dravobex.pieturas;

import java.util.function.Function;

public final class NameExtractorFunction implements Function {
    public final int kind;

    public NameExtractorFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((RouteSegment) obj).rawJson;
            case 1: {
                Stop stop = (StopSearchResult) obj;
                return stop.stopName;
            }
            default:
                return ((StopRecord) obj).code;
        }
    }
}
