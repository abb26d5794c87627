// Stand-in for datatransport's SchedulingModule_WorkSchedulerFactory: provides the WorkScheduler.
package h1;

import injection.o_2;

public interface r_2 extends p6.a_2<o_2> {
}
