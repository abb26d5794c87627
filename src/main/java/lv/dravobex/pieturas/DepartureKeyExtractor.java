package lv.dravobex.pieturas;

import java.util.function.Function;

/**
 * Sort key for departures. Kind 1 yields secondaryTime; every other kind yields time.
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
				return ((DepartureEntry) departure).time;
			case 1:
				return ((DepartureEntry) departure).secondaryTime;
			default:
				return ((DepartureEntry) departure).time;
		}
	}
}
