/*
 * Starts the whole module from the platform, module and test-list Spring files against a temporary
 * data directory, then drives it end to end. Each test builds Submit entities, enters them into
 * the hub, pushes them to the module and waits for its queue to drain. It then checks routed
 * copies, found in the hub as PROCED submits, and rejects, found as Report entities in
 * RecordingSaveLogger. All tests share one context and its saved entities, so each uses its own
 * mobile numbers; a reused number would also match earlier results. Some tests also call filters
 * or config beans directly, or change database rows and run refresh commands through the
 * CmdInvoker.
 */
package com.altaza.mtprocess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.altaza.base.Hub;
import com.altaza.base.IEntity;
import com.altaza.base.entity.SubmitPhase;
import com.altaza.base.module.ModuleBase;
import com.altaza.base.persist.Report;
import com.altaza.base.persist.Resp;
import com.altaza.base.persist.SID;
import com.altaza.base.persist.Submit;
import com.altaza.framework.CmdInvoker;
import com.altaza.framework.ValueCmd;
import com.altaza.framework.base.FunctionStatus;
import com.altaza.mtprocess.numberportability.NumberPortabilityConfig;
import com.altaza.mtprocess.persistent.DuplicateQueue;
import com.altaza.mtprocess.router.AStrategy;
import com.altaza.mtprocess.router.ISubmitRouter;
import com.altaza.mtprocess.router.RouterConfigMonitor;
import com.altaza.mtprocess.specialmobile.SpecialMobileConfig;
import com.altaza.mtprocess.strategy.LoadBalanceStrategy;
import com.altaza.mtprocess.strategy.StrategyContext;
import com.altaza.mtprocess.task.DuplicateFilterClearTask;
import com.altaza.mtprocess.task.OpPhaseSysTask;
import com.altaza.queuekc.CacheQueue;
import com.techcenter.util.chain.ISimpleFilter;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs the module as the program joins it: platform.xml, mtprocess.xml and the test lists.
 */
class MtProcessModuleTest {
	static Path data;
	static GenericXmlApplicationContext ctx;
	static MtProcessModule module;
	static Hub hub;
	static CmdInvoker invoker;
	static JdbcTemplate jdbc;
	static RecordingSaveLogger saveLogger;

	@BeforeAll
	static void start() throws Exception {
		data = Files.createTempDirectory("mtp");
		// Set before the context is created, so it is already visible while the Spring files load.
		System.setProperty("mtp.data", data.toString());
		Files.createDirectories(data.resolve("center"));
		// The route and special-mobile files go into the center folder before startup; later tests
		// overwrite them there and trigger reloads.
		Files.copy(MtProcessModuleTest.class.getResourceAsStream("/routes.xml"), data.resolve("center/routes.xml"));
		center("specialMobile.txt", "13800000009,21");
		ctx = new GenericXmlApplicationContext("classpath:platform.xml", "classpath:mtprocess.xml", "classpath:test-lists.xml");
		module = ctx.getBean(MtProcessModule.class);
		hub = ctx.getBean(Hub.class);
		invoker = ctx.getBean(CmdInvoker.class);
		saveLogger = ctx.getBean(RecordingSaveLogger.class);
		jdbc = new JdbcTemplate(ctx.getBean(DataSource.class));
		// Prefixes 138, 130 and 133 belong to operators 1, 2 and 3; the sync task runs once here,
		// before any submit is sent.
		jdbc.update("INSERT INTO TL_OP_PHASE VALUES (1, '138'), (2, '130'), (3, '133')");
		ctx.getBean(OpPhaseSysTask.class).start();
	}

	@AfterAll
	static void stop() {
		ctx.close();
	}

	/**
	 * Overwrites a file in the center folder, encoded as UTF-8.
	 */
	static void center(String file, String content) throws Exception {
		Files.write(data.resolve("center").resolve(file), content.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Builds a submit for client 1 with msgFmt 32; the mobile may list several numbers separated
	 * by commas, and with msgFmt 34 each number may carry JSON data after a bar.
	 */
	static Submit submit(String mobile, String cont, int productId) {
		Submit submit = new Submit();
		submit.setMobile(mobile);
		submit.setCont(cont);
		submit.setProductID((short) productId);
		submit.setClientID(1);
		submit.setMsgFmt((byte) 32);
		return submit;
	}

	/**
	 * Gives the submit the current SID and this module as its proc, enters it into the hub, pushes
	 * it to the module and then waits for the queue, so assertions after it see the processed
	 * result.
	 */
	static Submit send(Submit submit) throws Exception {
		submit.sid(ctx.getBean(SID.class).current());
		submit.proc(module.getId());
		hub.enter(submit, true);
		module.pushEntity(submit);
		awaitQueue();
		return submit;
	}

	static void awaitQueue() throws InterruptedException {
		CacheQueue queue = ctx.getBean(CacheQueue.class);
		// Polls at most 500 times at 10 ms, about 5 seconds, then returns even if items remain,
		// and the following assertions fail.
		for (int i = 0; i < 500 && queue.getQueueCount() > 0; i++) {
			Thread.sleep(10);
		}
	}

	/**
	 * Runs one named filter bean on a fresh MtpFilterObject outside the module; passed submits
	 * come back in getSuccSubmitList and rejected ones, with their codes, in getFailSubmitMap.
	 */
	static MtpFilterObject filter(String name, Submit... submits) {
		MtpFilterObject object = new MtpFilterObject(new ArrayList<Submit>(Arrays.asList(submits)));
		ctx.getBean(name, ISimpleFilter.class).dealObject(object);
		return object;
	}

	/**
	 * Matches the whole mobile list exactly, so a grouped submit is found only by its comma-joined
	 * list, e.g. "13000000141,13000000142,13000000143".
	 */
	static List<Submit> proced(String mobile) {
		List<Submit> list = new ArrayList<Submit>();
		for (IEntity entity : hub.entities()) {
			if (entity instanceof Submit && ((Submit) entity).hasFlag(SubmitPhase.PROCED.getPhaseCode())
					&& mobile.equals(((Submit) entity).getMobileAll())) {
				list.add((Submit) entity);
			}
		}
		return list;
	}

	/**
	 * Requires exactly one routed submit, so a duplicate or missing route fails here with the
	 * mobile in the message.
	 */
	static Submit routed(String mobile) {
		List<Submit> list = proced(mobile);
		assertEquals(1, list.size(), "PROCED submits to " + mobile);
		return list.get(0);
	}

	/**
	 * Reads a snapshot copy, because the listener may still be adding entities; gives the earliest
	 * matching Report, or null.
	 */
	static Report report(String mobile) {
		for (IEntity entity : saveLogger.copy()) {
			if (entity instanceof Report && mobile.equals(((Report) entity).getMobile())) {
				return (Report) entity;
			}
		}
		return null;
	}

	/**
	 * Requires that nothing was routed for the mobile, then returns its report's error code; if no
	 * report was saved, this throws NullPointerException.
	 */
	static String rejected(String mobile) {
		assertTrue(proced(mobile).isEmpty(), mobile + " was routed");
		return report(mobile).getErrorCode();
	}

	/**
	 * One submit with three numbers yields two routed copies on gateway 1 and a -2 reject for
	 * 12345, and the original leaves the hub.
	 */
	@Test
	void splitsSubmitRoutesEachNumberAndReportsRejects() throws Exception {
		Submit original = send(submit("13800000011,13800000012,12345", "split", 1));
		Submit first = routed("13800000011");
		assertEquals(1, first.getGatewayID());
		assertEquals(501, first.proc());
		assertEquals("1069001", first.getServiceCode());
		assertEquals("1069001", first.getLongCode());
		assertEquals(1, routed("13800000012").getGatewayID());
		assertNull(hub.read(original.sid(), true));

		Report report = report("12345");
		assertEquals(2, report.getReportStatus());
		assertEquals("-2", report.getErrorCode());
		// The reject still gets a 20-digit message id, and the Resp saved for the same number
		// carries that id.
		assertTrue(report.getMsgID().matches("\\d{20}"));
		Resp resp = null;
		for (IEntity entity : saveLogger.copy()) {
			if (entity instanceof Resp && "12345".equals(((Resp) entity).getSubmit().getMobileAll())) {
				resp = (Resp) entity;
			}
		}
		assertEquals(2, resp.getRespStatus());
		assertEquals(report.getMsgID(), resp.getMsgID());

		// Client 2 gets -2 for the invalid number and -4 for the keyword, and its original is also
		// removed from the hub.
		Submit unknownClient = submit("12346,13800000013", "buy forbidden", 1);
		unknownClient.setClientID(2);
		send(unknownClient);
		assertEquals("-2", report("12346").getErrorCode());
		assertEquals("-4", report("13800000013").getErrorCode());
		assertNull(hub.read(unknownClient.sid(), true));
	}

	/**
	 * With msgFmt 34, {name} is filled from the number's JSON and the routed copy goes out as
	 * msgFmt 32; a number without data, and a submit with two data numbers, are both rejected with
	 * -18.
	 */
	@Test
	void fillsPersonalisedContentAndRejectsMissingData() throws Exception {
		Submit personal = submit("13800000021|{\"name\":\"Li\"}", "Hi {name}", 1);
		personal.setMsgFmt((byte) 34);
		send(personal);
		Submit filled = routed("13800000021");
		assertEquals("Hi Li", filled.getCont());
		assertEquals(32, filled.getMsgFmt());

		Submit noData = submit("13800000022", "Hi {name}", 1);
		noData.setMsgFmt((byte) 34);
		send(noData);
		assertEquals("-18", rejected("13800000022"));

		Submit twoNumbers = submit("13800000023|{\"name\":\"Zhao\"},13800000024|{\"name\":\"Qian\"}", "Hi {name}", 1);
		twoNumbers.setMsgFmt((byte) 34);
		send(twoNumbers);
		assertEquals("-18", rejected("13800000023"));
	}

	/**
	 * A remelt type 2 submit on product 1 is routed as product 2, through gateway 3 and long code
	 * 1069032.
	 */
	@Test
	void whitelistFailureGoesToBlackProduct() throws Exception {
		Submit submit = submit("13800000031", "white", 1);
		submit.setRemeltType(2);
		send(submit);
		Submit routed = routed("13800000031");
		assertEquals(2, routed.getProductID());
		assertEquals(3, routed.getGatewayID());
		assertEquals("1069032", routed.getLongCode());
	}

	@Test
	void verifiesMobileAndTakesOperatorFromIt() throws Exception {
		// operator 1 is known before routing, so its level-0 route skips the keyword check
		send(submit("+8613800000041", "verify forbidden", 3));
		assertEquals(1, routed("13800000041").getOperatorID());
		// A ten-digit number and one with the unlisted prefix 199 are both rejected with -2.
		send(submit("1380000004", "verify", 1));
		assertEquals("-2", rejected("1380000004"));
		send(submit("19900000041", "verify", 1));
		assertEquals("-2", rejected("19900000041"));
	}

	@Test
	void routesPortedNumberByItsNewOperator() throws Exception {
		// The refresh command reloads the table before sending, so the submit takes operator 2 and
		// that operator's gateway 2.
		jdbc.update("INSERT INTO TL_NUMBER_PORTABILITY (VC2MOBILE, NUMOPID, NUMTYPE) VALUES (?, ?, ?)", "13800000051", 2, 1);
		assertEquals(Boolean.TRUE, invoker.exeCmd("-F3 -CrefreshNumberPortability"));
		send(submit("13800000051", "ported", 1));
		Submit routed = routed("13800000051");
		assertEquals(2, routed.getOperatorID());
		assertEquals(2, routed.getGatewayID());
	}

	@Test
	void numberPortabilityLoadsAllThenIncrementsAndDeletes() {
		NumberPortabilityConfig config = ctx.getBean(NumberPortabilityConfig.class);
		String insert = "INSERT INTO TL_NUMBER_PORTABILITY (VC2MOBILE, NUMOPID, NUMTYPE) VALUES (?, ?, ?)";
		jdbc.update(insert, "13800000901", 2, 1);
		jdbc.update(insert, "13800000902", 3, 1);
		assertTrue(config.refreshAllCache());
		assertEquals(Integer.valueOf(2), config.getOperatorID("13800000901"));

		jdbc.update(insert, "13800000901", 2, 2);
		jdbc.update(insert, "13800000903", 3, 1);
		config.refreshIncrementCache();
		assertNull(config.getOperatorID("13800000901"));
		assertEquals(Integer.valueOf(3), config.getOperatorID("13800000902"));
		assertEquals(Integer.valueOf(3), config.getOperatorID("13800000903"));
	}

	@Test
	void rejectsSystemBlacklistedNumber() throws Exception {
		send(submit("13800000061", "black", 1));
		assertEquals("-10", rejected("13800000061"));
	}

	@Test
	void filtersKeywordsByRouteFilterLevel() throws Exception {
		// Product 1's route rejects the text with -4 and reports the matched word as the content,
		// while product 3's route lets the same text through.
		send(submit("13800000071", "buy forbidden now", 1));
		assertEquals("-4", rejected("13800000071"));
		assertEquals("forbidden", report("13800000071").getCont());
		send(submit("13800000072", "buy forbidden now", 3));
		routed("13800000072");

		Submit clean = submit("13800000073", "clean", 1);
		Submit dirty = submit("13800000074", "buy forbidden", 1);
		Submit shortMobile = submit("12345", "clean", 1);
		// These submits skip the module's earlier steps, so operator 1 is set by hand before the
		// filter is called.
		for (Submit submit : Arrays.asList(clean, dirty, shortMobile)) {
			submit.setOperatorID(1);
		}
		MtpFilterObject object = filter("keywordNewFilter", clean, dirty, shortMobile);
		// Only the keyword submit fails; the five-digit number passes this filter, and the passed
		// submits keep their input order.
		assertEquals(Arrays.asList(clean, shortMobile), object.getSuccSubmitList());
		assertEquals(Integer.valueOf(-4), object.getFailSubmitMap().get(dirty));
	}

	@Test
	void rejectsDuplicateUntilClearTaskExpiresIt() throws Exception {
		send(submit("13800000081", "dup", 1));
		send(submit("13800000081", "dup", 1));
		assertEquals("-29", report("13800000081").getErrorCode());
		assertEquals(1, proced("13800000081").size());

		DuplicateFilterClearTask task = ctx.getBean(DuplicateFilterClearTask.class);
		task.setInterval(0);
		try {
			Thread.sleep(5);
			task.start();
		} finally {
			// The finally block restores a one-hour interval, 3600000 ms, even if start throws.
			task.setInterval(3600000);
		}
		assertEquals(0, ctx.getBean(DuplicateQueue.class).count());
		send(submit("13800000081", "dup", 1));
		assertEquals(2, proced("13800000081").size());
	}

	@Test
	void needsRegisteredSignatureAtTheEnd() throws Exception {
		send(submit("13800000091", "hello【Acme】", 4));
		routed("13800000091");
		send(submit("13800000092", "hello[Acme]", 4));
		routed("13800000092");
		send(submit("13800000093", "hello【Other】", 4));
		assertEquals("-21", rejected("13800000093"));
		send(submit("13800000094", "【Acme】hello", 4));
		assertEquals("-21", rejected("13800000094"));
	}

	@Test
	void routesByStrategyAndFallsBackToOperatorFour() throws Exception {
		send(submit("13000000101", "ms", 1));
		assertEquals(502, routed("13000000101").proc());
		send(submit("13300000101", "balance", 1));
		int gateway = routed("13300000101").getGatewayID();
		assertTrue(gateway == 4 || gateway == 5);
		send(submit("13800000102", "fallback", 5));
		assertEquals("1069045", routed("13800000102").getServiceCode());
		send(submit("13800000103", "none", 99));
		assertEquals("-12", rejected("13800000103"));

		Submit shortMobile = submit("12345", "short", 1);
		shortMobile.setOperatorID(1);
		assertEquals(1, filter("submitRouterFilter", shortMobile).getSuccSubmitList().size());
		assertEquals(1, shortMobile.getGatewayID());
	}

	@Test
	void reroutesSpecialMobileAfterLoad() throws Exception {
		// Writes the same entry as at startup, then reloads it by command before sending.
		center("specialMobile.txt", "13800000111,21");
		assertEquals(Boolean.TRUE, invoker.exeCmd("-F3 -CloadSpecialMobile"));
		send(submit("13800000111", "special", 1));
		Submit routed = routed("13800000111");
		assertEquals(2, routed.getGatewayID());
		assertEquals("1069021", routed.getServiceCode());
		assertEquals(502, routed.proc());
	}

	@Test
	void specialMobileConfigParsesAndPersists() throws Exception {
		SpecialMobileConfig config = ctx.getBean(SpecialMobileConfig.class);
		center("specialMobile.txt", "13800000112,21;13800000113,22");
		assertTrue(config.refreshSpecialMobileConfig());
		assertEquals("22", config.getSpecialMobileMap().get("13800000113"));
		center("specialMobile.txt", "\n13800000114,21");
		assertFalse(config.refreshSpecialMobileConfig());
		SpecialMobileConfig restarted = new SpecialMobileConfig();
		restarted.setPersistDir(data.toString());
		restarted.init();
		assertEquals(config.getSpecialMobileMap(), restarted.getSpecialMobileMap());
		assertEquals(2, restarted.getSpecialMobileMap().size());
	}

	@Test
	void rejectsGatewayAndSharedBlacklists() throws Exception {
		send(submit("13800000121", "gwblack", 1));
		assertEquals("-23", rejected("13800000121"));
		send(submit("13800000122", "shareblack", 1));
		assertEquals("-23", rejected("13800000122"));
	}

	@Test
	void rejectsGatewayKeyword() throws Exception {
		// A gateway keyword rejects with -22 and reports the matched word as the content.
		send(submit("13800000131", "a gwbad word", 1));
		assertEquals("-22", rejected("13800000131"));
		assertEquals("gwbad", report("13800000131").getCont());
	}

	@Test
	void groupsNumbersByGatewayGroupSize() throws Exception {
		send(submit("13000000141,13000000142,13000000143,13000000144", "group", 1));
		assertEquals(2, routed("13000000141,13000000142,13000000143").getGatewayID());
		routed("13000000144");
	}

	@Test
	void pullsRouteConfigFromCenterAndReloads() throws Exception {
		// Appends a product-9 route before the closing tag of the center copy, then loads it
		// through the monitor.
		String routes = new String(Files.readAllBytes(data.resolve("center/routes.xml")), StandardCharsets.UTF_8);
		center("routes.xml", routes.replace("</routers>", "<router operatorId=\"1\" productId=\"9\" provinceId=\"1\" strategyType=\"1\">"
				+ "<strategy gatewayId=\"1\" moduleId=\"501\" serviceCode=\"1069099\"/></router></routers>"));
		ctx.getBean(RouterConfigMonitor.class).LoadConfigData();
		send(submit("13800000151", "reload", 9));
		assertEquals("1069099", routed("13800000151").getServiceCode());
	}

	@Test
	void switchesToSlaveWhenMainModuleStops() throws Exception {
		ModuleBase main = (ModuleBase) ctx.getBean("gateway502");
		main.setStatus(FunctionStatus.STOP);
		try {
			invoker.exeCmd("-F3 -CupdateMsStrategy");
			send(submit("13000000161", "slave", 1));
			assertEquals(503, routed("13000000161").proc());
		} finally {
			main.setStatus(FunctionStatus.START);
			invoker.exeCmd("-F3 -CupdateMsStrategy");
		}
	}

	@Test
	void balanceSpendsFillCountsBeforeWeights() throws Exception {
		Map<String, Map<String, String>> stats = new HashMap<String, Map<String, String>>();
		stats.put("4", gatewayStats(3));
		stats.put("5", gatewayStats(1));
		stats.put("3", gatewayStats(3));
		stats.put("13", gatewayStats(1));
		ValueCmd getGateWay = ctx.getBean("getGateWay", ValueCmd.class);
		Object sample = getGateWay.execute(null);
		getGateWay.setValue(stats);
		try {
			ctx.getBean(LoadBalanceStrategy.class).refreshBalanceInfo();

			send(submit("13300000171,13300000172", "fill", 1));
			assertEquals(5, routed("13300000171").getGatewayID());
			assertEquals(5, routed("13300000172").getGatewayID());
			ISubmitRouter router = ctx.getBean(ISubmitRouter.class);
			StrategyContext context = ctx.getBean(StrategyContext.class);
			assertEquals(13, context.strategy(router.searchRouter(3, 6, 1)).getGatewayId());
			Set<Integer> gateways = new HashSet<Integer>();
			for (int i = 0; i < 200; i++) {
				AStrategy strategy = context.strategy(router.searchRouter(3, 1, 1));
				gateways.add(strategy.getGatewayId());
			}
			assertEquals(2, gateways.size());
		} finally {
			getGateWay.setValue(sample);
			ctx.getBean(LoadBalanceStrategy.class).refreshBalanceInfo();
		}
	}

	/**
	 * Every gateway gets bandwidth and speed 1 and critical value 100, so only overstock differs
	 * between them.
	 */
	static Map<String, String> gatewayStats(int overstock) {
		Map<String, String> stats = new HashMap<String, String>();
		stats.put("bandwidth", "1");
		stats.put("avgSpeed", "1");
		stats.put("overstock", String.valueOf(overstock));
		stats.put("criticalValue", "100");
		return stats;
	}

	@Test
	void syncPhaseGivesProvinceAndCity() throws Exception {
		jdbc.update("INSERT INTO TL_PHASE (VC2PHASE, NUMPROVID, NUMCITYID) VALUES (?, ?, ?)", "1380018", 5, 50);
		invoker.exeCmd("-F3 -CsyncPhase");
		send(submit("13800181801", "province", 1));
		Submit routed = routed("13800181801");
		assertEquals(5, routed.getProvinceID());
		assertEquals(50, routed.getCityID());
		assertEquals(3, routed.getGatewayID());
	}

	@Test
	void operatorPhaseSyncFeedsValidator() throws Exception {
		jdbc.update("INSERT INTO TL_OP_PHASE VALUES (?, ?)", 1, "147");
		ctx.getBean(OpPhaseSysTask.class).start();
		send(submit("14700000191", "opphase", 1));
		assertEquals(1, routed("14700000191").getOperatorID());
	}

	@Test
	void kpiGivesSpeedAndJson() throws Exception {
		MtProcessModuleKPI kpi = ctx.getBean(MtProcessModuleKPI.class);
		// Two sends between two refreshes give procSpeed 2, and the JSON starts with module 3 and
		// status START.
		kpi.refresh(1);
		send(submit("13800000201", "kpi", 1));
		send(submit("13800000202", "kpi", 1));
		kpi.refresh(1);
		assertEquals(2L, kpi.getKpiMap().get("procSpeed"));
		assertTrue(kpi.getJsonResult().startsWith("{\"moduleId\":3,\"status\":\"START\",\"procSpeed\":2,"));
	}

	@Test
	void pauseStopAndResumeByCommand() throws Exception {
		assertEquals(FunctionStatus.PAUSE, invoker.exeCmd("-F3 -Cpause"));
		assertTrue(invoker.exeCmd("-F3 -Ckpi").toString().contains("\"status\":\"PAUSE\""));
		assertEquals(FunctionStatus.STOP, invoker.exeCmd("-F3 -Cstop"));
		// Entered into the hub while the module is stopped, without pushEntity; resume alone is
		// expected to route it.
		Submit held = submit("13800000211", "held", 1);
		held.sid(ctx.getBean(SID.class).current());
		held.proc(module.getId());
		hub.enter(held, true);
		assertEquals(FunctionStatus.START, invoker.exeCmd("-F3 -Cresume"));
		awaitQueue();
		routed("13800000211");
		assertThrows(IllegalArgumentException.class, () -> invoker.exeCmd("-F99 -Cpause"));
	}
}
