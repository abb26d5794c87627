package lv.dravobex.pieturas;

import java.util.function.Function;

/**
 * Sort key for departures. Kind 1 yields expectedTime; every other kind yields scheduledTime.
 */
public final class DepartureKeyExtractor implements Function
{
	public final int kind;

	public DepartureKeyExtractor(final int kind) {
		this.kind = kind;
	}

	@Override
	public final Object apply(final Object departure) {
		switch (kind)
		{
			case 0:
				return ((Departure) departure).scheduledTime;
			case 1:
				return ((Departure) departure).expectedTime;
			default:
				return ((Departure) departure).scheduledTime;
		}
	}
}
