/*
 * Builds submit routing tables from an XML file in persistDir. Each router element becomes a route
 * entity keyed by operator, product and province. Each service element becomes an entry keyed by
 * its service id, with one base strategy. loadRouters parses into fresh maps and writes them to
 * volatile fields, so a searchRouter call reads whole maps. Every strategy child is copied through
 * fill: an absent numeric attribute reads as 0 and an absent code as an empty string.
 */
package com.altaza.mtprocess.router;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 从路由配置文件加载提交路由
 */
public class XmlSubmitRouter implements ISubmitRouter {
	private static final Logger logger = LoggerFactory.getLogger(XmlSubmitRouter.class);

	//配置文件所在目录
	private String persistDir;
	//xml配置文件名称
	private String xmlFileName = "submit_routers.xml";

	private volatile Map<String, ASubmitRouterEntity> routerMap = new HashMap<String, ASubmitRouterEntity>();
	private volatile Map<Integer, ServiceIdEntity> serviceMap = new HashMap<Integer, ServiceIdEntity>();
	private volatile boolean provinceRouter;

	/**
	 * New maps are swapped in only after the whole file is read; any error keeps the old routes.
	 */
	public boolean loadRouters() {
		try {
			SAXReader reader = new SAXReader();
			// Turns off fetching of an external DTD named in a DOCTYPE, so parsing reads only the
			// file itself.
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// The path is persistDir, a slash, then xmlFileName, which defaults to
			// submit_routers.xml.
			Document doc = reader.read(new File(persistDir + "/" + xmlFileName));
			Element root = doc.getRootElement();
			Map<String, ASubmitRouterEntity> routers = new HashMap<String, ASubmitRouterEntity>();
			for (Element router : root.elements("router")) {
				ASubmitRouterEntity entity = createEntity(router);
				entity.setFilterLevel(intAttr(router, "filterLevel"));
				entity.setIsSign(intAttr(router, "isSign"));
				entity.setEcid(intAttr(router, "ecid"));
				// Routers with the same operator_product_province key overwrite each other, so the
				// last one in the file wins; a router without provinceId is stored under province
				// 0, e.g. operatorId 1 and productId 2 give "1_2_0".
				routers.put(key(entity.getOperatorId(), entity.getProductId(), entity.getProvinceId()), entity);
			}
			Map<Integer, ServiceIdEntity> services = new HashMap<Integer, ServiceIdEntity>();
			for (Element service : root.elements("service")) {
				ServiceIdEntity entity = new ServiceIdEntity(intAttr(service, "serviceId"));
				// Only the first strategy child of a service is read; a service with no strategy
				// child passes null to fill, which throws and fails the whole load.
				entity.setBaseStrategy(fill(new BaseStrategy(), service.element("strategy")));
				services.put(entity.getServiceId(), entity);
			}
			// A missing province attribute, or any value other than "true" in any letter case,
			// gives false.
			provinceRouter = Boolean.parseBoolean(root.attributeValue("province"));
			routerMap = routers;
			serviceMap = services;
			if (logger.isInfoEnabled()) {
				logger.info("加载路由{}条, 接入号路由{}条", routers.size(), services.size());
			}
			return true;
		} catch (Exception e) {
			if (logger.isErrorEnabled()) {
				logger.error("加载路由配置异常!", e);
			}
			return false;
		}
	}

	/**
	 * Picks the entity class from strategyType and fills its strategies in document order: base
	 * takes the first strategy child, main/slave takes the first two as main then slave, and
	 * balance makes one BalanceStrategy per child. Too few children throws from List.get and an
	 * unknown type throws IllegalArgumentException, and loadRouters catches both. The constructors
	 * take productId before operatorId, the reverse of the key order.
	 */
	private ASubmitRouterEntity createEntity(Element router) {
		int operatorId = intAttr(router, "operatorId");
		int productId = intAttr(router, "productId");
		int provinceId = intAttr(router, "provinceId");
		int strategyType = intAttr(router, "strategyType");
		List<Element> strategies = router.elements("strategy");
		if (strategyType == STRATEGY_BASE) {
			BaseSubmitRouterEntity entity = new BaseSubmitRouterEntity(productId, operatorId, provinceId, strategyType,
					intAttr(router, "subcodeFlag"));
			entity.setBaseStrategy(fill(new BaseStrategy(), strategies.get(0)));
			return entity;
		} else if (strategyType == STRATEGY_MAINSLAVE) {
			MSSubmitRouterEntity entity = new MSSubmitRouterEntity(productId, operatorId, provinceId, strategyType);
			entity.setMainStrategy(fill(new MainStrategy(), strategies.get(0)));
			entity.setSlaveStrategy(fill(new SlaveStrategy(), strategies.get(1)));
			return entity;
		} else if (strategyType == STRATEGY_BALANCE) {
			BalSubmitRouterEntity entity = new BalSubmitRouterEntity(productId, operatorId, provinceId, strategyType);
			// A balance router with no strategy children gets an empty array rather than an error.
			BalanceStrategy[] strategyArr = new BalanceStrategy[strategies.size()];
			for (int i = 0; i < strategyArr.length; i++) {
				strategyArr[i] = fill(new BalanceStrategy(), strategies.get(i));
			}
			entity.setStrategyArr(strategyArr);
			return entity;
		}
		throw new IllegalArgumentException("未知的策略类型: " + strategyType);
	}

	/**
	 * Copies the gateway, module, service and fee attributes onto any strategy subtype and returns
	 * the same object, so a call can be passed straight to a setter.
	 */
	private <T extends AStrategy> T fill(T strategy, Element element) {
		strategy.setGatewayId(intAttr(element, "gatewayId"));
		strategy.setGatewayType(intAttr(element, "gatewayType"));
		strategy.setModuleId(intAttr(element, "moduleId"));
		strategy.setSvcId(intAttr(element, "svcId"));
		strategy.setServiceCode(element.attributeValue("serviceCode", ""));
		strategy.setFeeType(intAttr(element, "feeType"));
		strategy.setFeeValue(intAttr(element, "feeValue"));
		strategy.setLongCode(element.attributeValue("longCode", ""));
		return strategy;
	}

	private int intAttr(Element element, String name) {
		String value = element.attributeValue(name);
		// Whitespace around the number is trimmed, e.g. " 12 " gives 12; a non-numeric value
		// throws NumberFormatException, which fails the whole load.
		return value == null ? 0 : Integer.parseInt(value.trim());
	}

	private String key(int operatorId, int productId, int provinceId) {
		return operatorId + "_" + productId + "_" + provinceId;
	}

	public boolean isProvinceRouter() {
		return provinceRouter;
	}

	/**
	 * Looks up province 0, the key under which routers without a provinceId are stored.
	 */
	public ASubmitRouterEntity searchRouter(int operatorId, int productId) {
		return searchRouter(operatorId, productId, 0);
	}

	public ASubmitRouterEntity searchRouter(int operatorId, int productId, int provinceId) {
		return routerMap.get(key(operatorId, productId, provinceId));
	}

	/**
	 * Reads only the service map, so a service id never matches a router key; an id with no
	 * service element gives null.
	 */
	public ServiceIdEntity searchRouter(int serviceId) {
		return serviceMap.get(serviceId);
	}

	/**
	 * Keyed operatorId_productId_provinceId.
	 */
	public Map<String, ASubmitRouterEntity> getRouterMap() {
		return routerMap;
	}

	public void setPersistDir(String persistDir) {
		this.persistDir = persistDir;
	}

	public void setXmlFileName(String xmlFileName) {
		this.xmlFileName = xmlFileName;
	}
}
