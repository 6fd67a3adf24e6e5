/*
 * Contract for a router that loads its route table, then answers lookups by operator and product,
 * optionally by province, and by serviceId. It also defines the three strategy-type codes.
 */
package com.altaza.mtprocess.router;

/**
 * 提交路由接口类 接口中定义加载配置文件和查询路由信息操作
 */
public interface ISubmitRouter {

	/**
	 * The boolean outcome is what RouterReloadCmd returns to its caller.
	 */
	public boolean loadRouters();

	//是否是按照省份路由
	public boolean isProvinceRouter();

	public ASubmitRouterEntity searchRouter(int operatorId, int productId);

	public ASubmitRouterEntity searchRouter(int operatorId, int productId, int provinceId);
	//按接入号二次匹配路由
	public ServiceIdEntity searchRouter(int serviceId);

	// 策略类型常量定义
	public static final int STRATEGY_BASE = 1;

	public static final int STRATEGY_MAINSLAVE = 2;

	public static final int STRATEGY_BALANCE = 3;

}
