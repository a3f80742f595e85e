// Stand-in for the IBPS platform (ibps-base-db): unique ids for new rows.
package com.lc.ibps.base.db.id;

import java.util.concurrent.atomic.AtomicLong;

public class UniqueIdUtil {
	private static final AtomicLong SEQUENCE = new AtomicLong(System.currentTimeMillis() * 1000);

	public static String getId() {
		return String.valueOf(SEQUENCE.incrementAndGet());
	}
}
