/*
 * zac is called twice with the same parameters, once through an n2qJ callback and once through an
 * IE5ua7w56s callback, and each lambda records the error it receives. Exactly two INTERNAL_ERROR
 * entries, one for each call, must result.
 */
package com.google.zwo.zwo.wFho;

import static org.junit.Assert.assertEquals;

import com.evrero.Start;
import com.google.ads.mediation.rewarded.IE5ua7w56s;
import com.google.ads.mediation.rewarded.n2qJ;
import com.talvebex.vertex.entry.EntryTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The AdMob mediation copy: a custom event that cannot be built is reported as failed to load. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Start.SCREEN)
public class CustomEventAdapterTest {

	@After
	public void end() {
		EntryTest.stop();
	}

	@Test
	public void unbuildableCustomEventReportsFailedToLoadOnce() {
		EntryTest.start();
		List<Object> failures = new ArrayList<>();
		SVG63 parameters = new SVG63();
		// The value names a class that does not exist on the test classpath.
		parameters.iG = "com.example.NoSuchEvent";
		l7D5 adapter = new l7D5();
		// The cast picks which zac overload runs, and the lambda's second parameter is the
		// reported error.
		adapter.zac((n2qJ) (a, error) -> failures.add(error), parameters, null);
		adapter.zac((IE5ua7w56s) (a, error) -> failures.add(error), parameters, null);
		// Two equal entries in call order show that each path reported its failure exactly once.
		assertEquals(List.of(com.google.zwo.se.INTERNAL_ERROR, com.google.zwo.se.INTERNAL_ERROR), failures);
	}
}
