/*
 * Picks one gateway strategy for a load-balanced route from tables that refreshBalanceInfo
 * rebuilds out of gateway statistics fetched by command. For each route's comma-joined gateway id
 * list, the refresh works out how many messages each gateway is owed to catch up with the most
 * backlogged one, and a cumulative percentage weight table from current speeds. Selection drains
 * owed counts first, then draws by weight. Both entry points are synchronized on the instance, and
 * a refresh must run before selecting for an id list.
 */
package com.altaza.mtprocess.strategy;

import com.altaza.framework.NetworkUnit;
import com.altaza.mtprocess.router.AStrategy;
import com.altaza.mtprocess.router.ASubmitRouterEntity;
import com.altaza.mtprocess.router.BalSubmitRouterEntity;
import com.altaza.mtprocess.router.BalanceStrategy;
import com.altaza.mtprocess.router.ISubmitRouter;
import com.altaza.mtprocess.router.XmlSubmitRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*******************************************************************************
 * 负载均衡 加权随机算法。如果负载均衡是 45%,55%，则生成一个随机数，区间在从0-100,生成一个随机数<br>
 * 判断该随机数在哪个区间，落到哪区间则返回哪条路由。<br>
 *
 ******************************************************************************/

public class LoadBalanceStrategy implements IStrategy<BalSubmitRouterEntity> {

	private static Logger log = LoggerFactory
			.getLogger(LoadBalanceStrategy.class);

	private XmlSubmitRouter submitRouter;

	/**
	 * One key per balanced route entity; routes sharing an id list add duplicates that rebuild the
	 * same tables.
	 */
	private List<String> balanceGateWayIds = new ArrayList<String>();

	/**
	 * Gateway id to statistics fields, as returned by the last successful fetch.
	 */
	private Map<String, Map<String, String>> gateWayInfoMap = new HashMap<String, Map<String, String>>();

	/**
	 * Per id-list key: gateway id to messages still owed before weighted draws resume.
	 */
	private Map<String, Map<String, Integer>> fillMessageMap = new HashMap<String, Map<String, Integer>>();

	/**
	 * Per id-list key: gateway id to cumulative percentage, in the order the draw walks it.
	 */
	private Map<String, Map<String, Integer>> gateWaysWeightMap = new HashMap<String, Map<String, Integer>>();

	private NetworkUnit ne;

	public void setNe(NetworkUnit ne) {
		this.ne = ne;
	}

	public void setSubmitRouter(XmlSubmitRouter submitRouter) {
		this.submitRouter = submitRouter;
	}

	@Override
	public AStrategy getValidateRouter(BalSubmitRouterEntity entity) {
		return getBalSubmitRouterEntity(entity);
	}

	private AStrategy getBalSubmitRouterEntity(BalSubmitRouterEntity entity) {
		return getbalanceObject(entity);
	}

	/**
	 * The fill table for the entity's id list is iterated without a check, so refreshBalanceInfo
	 * must have built it first.
	 */
	private synchronized AStrategy getbalanceObject(
			BalSubmitRouterEntity entity) {
		String gateWayIds = getBalanceGateWayIds(entity);
		Map<String, Integer> balFillMap = fillMessageMap.get(gateWayIds);
		String balGwId = null;
		// Takes the first gateway in hash-map order with a positive count and lowers it by one.
		// For example, counts {A=0, B=80} make the next 80 calls return B before the weighted draw
		// applies.
		for (String gwID : balFillMap.keySet()) {
			if (balFillMap.get(gwID) == 0) {
				continue;
			} else {
				Integer remainder = balFillMap.get(gwID);
				remainder--;
				balFillMap.put(gwID, remainder);
				balGwId = gwID;
				break;
			}
		}

		// 补充记录全部使用完后，按权重表加权随机选择网关
		if (balGwId == null) {
			// 生成一个随机数
			Integer random = (int) (Math.random() * 100);
			Map<String, Integer> weightMap = gateWaysWeightMap.get(gateWayIds);
			String lastId = null;
			for (String id : weightMap.keySet()) {
				lastId = id;
				// Weights are cumulative percentages in insertion order, and random is 0..99.
				// Truncation can leave a gap at the top: speeds 2,2,3 give 28,56,98, so a draw of
				// 98 or 99 falls through to lastId.
				if (random < weightMap.get(id)) {
					balGwId = id;
					break;
				}
			}

			// 没有落入任何区间时，取最后一个网关
			if (balGwId == null) {
				balGwId = lastId;
			}
		}

		BalanceStrategy balanceStrategy = null;
		// Matches the chosen id exactly. The last matching strategy wins, and the result is
		// null if none match.
		for (BalanceStrategy strategy : entity.getStrategyArr()) {
			if (null != balGwId
					&& balGwId.equals(String.valueOf(strategy.getGatewayId()))) {
				balanceStrategy = strategy;
			}
		}
		return balanceStrategy;
	}

	/**
	 * Prints 1000 draws of the same 0..99 expression used for the weighted choice.
	 */
	public static void main(String[] args) {
		for (int i = 0; i < 1000; i++) {
			Integer random = (int) (Math.random() * 100);
			System.out.println(random);
		}
	}

	/**
	 * Statistics are fetched first, so the tables are built from the newest data, or from the
	 * previous data if the fetch failed.
	 */
	public synchronized void refreshBalanceInfo() {
		loadGateWayInfoByCmd();
		// 对网关返回统计信息进行处理，计算网关不同负载均衡路由的权重表
		processGateWayBalInfo();
	}

	/***************************************************************************
	 * 对网关返回统计信息进行处理，计算网关不同负载均衡路由的权重表<br>
	 **************************************************************************/
	private void processGateWayBalInfo() {
		balanceGateWayIds.clear();
		Map<String, ASubmitRouterEntity> routerMap = submitRouter.getRouterMap();
		for (ASubmitRouterEntity entity : routerMap.values()) {
			if (entity.getStrategyType() == ISubmitRouter.STRATEGY_BALANCE) {
				// 获取该对象里面所有的网关id
				String balGateWayIds = getBalanceGateWayIds((BalSubmitRouterEntity) entity);
				balanceGateWayIds.add(balGateWayIds);
			}
		}

		// Clearing both tables also discards fill counts that selections had not used yet.
		fillMessageMap.clear();
		gateWaysWeightMap.clear();
		// 计算该网关的负载均衡
		for (String gateWayIds : balanceGateWayIds) {
			Map<String, Integer> speedMap = new HashMap<String, Integer>();
			Map<String, Integer> timeMap = new HashMap<String, Integer>();
			String[] ids = gateWayIds.split(",");// 每个路由的负载均衡参与平衡的网关id
			Integer totalSpeed = 0;
			for (String id : ids) {
				Integer curSpeed;
				// Each id needs an entry whose four fields parse as integers; a missing gateway or
				// a non-numeric field throws and stops the rebuild.
				Map<String, String> gateWayInfo = gateWayInfoMap.get(id);
				Integer bandwidth = Integer.valueOf(gateWayInfo
						.get("bandwidth"));// 网关带宽
				Integer avgSpeed = Integer.valueOf(gateWayInfo.get("avgSpeed"));// 平均转发速率
				Integer overstock = Integer.valueOf(gateWayInfo
						.get("overstock"));// 网关积压
				Integer criticalValue = Integer.valueOf(gateWayInfo
						.get("criticalValue"));// 临界值
				// 计算该网关剩余发送速度
				if (overstock >= criticalValue && avgSpeed >= criticalValue) {
					// The measured rate is used only when both backlog and average rate reach the
					// critical value.
					curSpeed = avgSpeed;
				} else {
					curSpeed = bandwidth;
				}
				totalSpeed += curSpeed;
				// Integer division gives whole time units: overstock 50 at speed 10 gives 5, and
				// overstock 5 at speed 10 gives 0, which becomes 1.
				Integer totalTime = overstock / curSpeed;// 剩余发送积压短信的时间
				totalTime = totalTime == 0 ? 1 : totalTime;
				speedMap.put(id, curSpeed);
				timeMap.put(id, totalTime);
			}
			// 需要补充的短信记录
			Map<String, Integer> fillNumMap = new HashMap<String, Integer>();
			Integer maxtime = null;
			String maxtimeId = null;
			for (String id : timeMap.keySet()) {
				if (null == maxtime) {
					maxtime = timeMap.get(id);
					maxtimeId = id;
					continue;
				}
				maxtime = maxtime > timeMap.get(id) ? maxtime
						: timeMap.get(id);
				maxtimeId = maxtime > timeMap.get(id) ? maxtimeId : id;
			}
			// A gateway is owed enough messages to be as busy as the slowest one: A time 5 speed
			// 10 and B time 1 speed 20 give A=0, B=(5-1)*20=80.
			for (String id : timeMap.keySet()) {
				fillNumMap.put(id, (maxtime - timeMap.get(id))
						* speedMap.get(id));
			}
			fillMessageMap.put(gateWayIds, fillNumMap);

			// 权重百分比的权重表
			Map<String, Integer> weightMap = new LinkedHashMap<String, Integer>();
			Integer countWeight = 0;
			// Each share is truncated before it is added: speeds 10 and 20 (total 30) give 33,
			// then 33+66=99.
			for (String id : speedMap.keySet()) {
				countWeight += (speedMap.get(id) * 100 / totalSpeed);
				weightMap.put(id, countWeight);
			}
			gateWaysWeightMap.put(gateWayIds, weightMap);
		}
	}

	/***************************************************************************
	 * 获取该对象里面所有的网关id<br>
	 * <br>
	 * 
	 * @param entity
	 * @return 逗号分隔的网关id
	 **************************************************************************/
	private String getBalanceGateWayIds(BalSubmitRouterEntity entity) {
		// Joins ids in array order with commas and no spaces, so 3 and 7 give "3,7"; refresh and
		// selection both build keys this way, so their lookups match.
		BalanceStrategy[] strategies = entity.getStrategyArr();
		String balGateWayIds = "";
		boolean isFirst = true;
		for (BalanceStrategy strategy : strategies) {
			if (isFirst) {
				isFirst = false;
			} else {
				balGateWayIds += ",";
			}
			balGateWayIds += strategy.getGatewayId();
		}
		return balGateWayIds;
	}

	/***************************************************************************
	 * 调用cmd命令获取所有网关信息<br>
	 **************************************************************************/
	private void loadGateWayInfoByCmd() {
		try {
			// The result is cast unchecked to a map keyed by gateway id; on an exception, the
			// previous map stays in use.
			gateWayInfoMap = (Map<String, Map<String, String>>) ne.getInvoker().exeCmd("-f501 -cgetGateWay");
		} catch (Exception e) {
			if (log.isErrorEnabled()) {
				log.error("加载网关信息异常", e);
			}
		}
	}
}
