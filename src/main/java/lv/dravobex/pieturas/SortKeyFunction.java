package lv.dravobex.pieturas;

import java.util.function.ToIntFunction;

/**
 * A raw ToIntFunction: kind decides the cast, so an element of the wrong type throws
 * ClassCastException. Kinds 0 and 1 both key on DepartureTableActivity.Departure time.
 */
public final class SortKeyFunction implements ToIntFunction {
	public final int kind;

	public SortKeyFunction(final int kind) {
		this.kind = kind;
	}

	@Override
	public int applyAsInt(final Object object) {
		switch (kind) {
			case 0: {
				DepartureTableActivity.Departure stub = (DepartureTableActivity.Departure) object;
				return stub.time;
			}
			case 1: {
				DepartureTableActivity.Departure stub = (DepartureTableActivity.Departure) object;
				return stub.time;
			}
			case 2: {
				String period = (String) object;
				// Uses the number before the first '-': "7-12" gives 7. A string without '-'
				// throws, because indexOf returns -1.
				return Integer.parseInt(period.substring(0, period.indexOf('-')));
			}
			default: {
				StopRecord2 stopData = (StopRecord2) object;
				return stopData.stopSequence;
			}
		}
	}
}
