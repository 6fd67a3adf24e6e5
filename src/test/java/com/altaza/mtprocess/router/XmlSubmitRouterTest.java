/*
 * Loads a small route file from a temporary directory and checks where each attribute lands on the
 * entities. Then it overwrites the file with broken XML and checks that the earlier routes are
 * still returned.
 */
package com.altaza.mtprocess.router;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class XmlSubmitRouterTest {

	@Test
	void readsRoutesAndKeepsThemWhenTheFileIsBad() throws Exception {
		Path dir = Files.createTempDirectory("routes");
		write(dir, "<routers province=\"false\">"
				+ "<router operatorId=\"1\" productId=\"2\" strategyType=\"1\" subcodeFlag=\"1\" isSign=\"1\" ecid=\"7\">"
				+ "<strategy gatewayId=\"3\" moduleId=\"503\" longCode=\"1069\"/></router>"
				+ "<router operatorId=\"2\" productId=\"2\" strategyType=\"2\"><strategy gatewayId=\"4\"/><strategy gatewayId=\"5\"/></router>"
				+ "<service serviceId=\"21\"><strategy gatewayId=\"6\"/></service></routers>");
		XmlSubmitRouter router = new XmlSubmitRouter();
		router.setPersistDir(dir.toString());
		assertTrue(router.loadRouters());
		assertFalse(router.isProvinceRouter());

		// A router without provinceId is the same object through the two-argument lookup, the
		// three-argument lookup with province 0 and the map key "1_2_0".
		BaseSubmitRouterEntity base = (BaseSubmitRouterEntity) router.searchRouter(1, 2);
		assertSame(base, router.searchRouter(1, 2, 0));
		assertSame(base, router.getRouterMap().get("1_2_0"));
		// Lookups take operator first, so swapping operator and product finds nothing.
		assertNull(router.searchRouter(2, 1));
		assertEquals(1, base.getSubcodeFlag());
		assertEquals(7, base.getEcid());
		// filterLevel is absent from the file, so it reads as 0.
		assertEquals(0, base.getFilterLevel());
		assertEquals("1069", base.getBaseStrategy().getLongCode());
		MSSubmitRouterEntity ms = (MSSubmitRouterEntity) router.searchRouter(2, 2);
		assertEquals(5, ms.getSlaveStrategy().getGatewayId());
		assertEquals(6, router.searchRouter(21).getBaseStrategy().getGatewayId());

		// Truncated XML makes loadRouters return false, while searchRouter still returns the old
		// entity.
		write(dir, "<routers><router operatorId=\"1\"");
		assertFalse(router.loadRouters());
		assertSame(base, router.searchRouter(1, 2));
	}

	private static void write(Path dir, String xml) throws Exception {
		Files.write(dir.resolve("submit_routers.xml"), xml.getBytes(StandardCharsets.UTF_8));
	}
}
