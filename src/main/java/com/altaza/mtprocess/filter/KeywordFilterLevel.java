/*
 * Decides whether a submit must be scanned for dirty words by finding its route and checking
 * whether that route's filter level is a key in levelmap. The route is looked up through
 * ISubmitRouter. In province mode the province comes from the first mobile's 7-character prefix
 * via IStandardList, with fallbacks to province 1 and then operator id 4. Otherwise the lookup
 * uses operator and product only, then operator id 4. A null submit or a missing route means the
 * submit is filtered. The router and phone list must be injected before the first call.
 */
package com.altaza.mtprocess.filter;

import com.altaza.base.persist.Submit;
import com.altaza.mtprocess.phase.IStandardList;
import com.altaza.mtprocess.phase.PhoneInfo;
import com.altaza.mtprocess.router.ASubmitRouterEntity;
import com.altaza.mtprocess.router.ISubmitRouter;

import java.util.HashMap;
import java.util.Map;

/**
 *@Description:根据过滤等级过滤keyword
 *
 */
public class KeywordFilterLevel implements IKeywordFilterLevel{

    /**
     * Keys are the filter levels that require keyword filtering; the values are never read here,
     * and setLevelmap replaces the whole map.
     */
    private Map<Integer,Integer> levelmap = new HashMap<Integer,Integer>();

    private ISubmitRouter submitRouter;

    private IStandardList phoneInfoList;

    @Override
    // 根据过滤等级判断是否要进行关键字过滤
    public boolean isNeedFilterBySubmitFilterLevel(Submit submit) {

        if (submit != null) {
            ASubmitRouterEntity entity = getSubmitRouter(submit);
            if (entity != null) {
                int filterLevel = entity.getFilterLevel();
                // Only key membership counts: with keys {1, 3}, a route at level 3 is filtered and
                // one at level 2 is not.
                return levelmap.containsKey(filterLevel);
            }
        }

        // 没有找到相应的路由时默认需要过滤
        return true;
    }

    /**
     * @Description: 路由查找
     * @param submit
     * @return
     */
    private ASubmitRouterEntity getSubmitRouter(Submit submit) {
        int operatorId = submit.getOperatorID();
        PhoneInfo phone = null;
        int productId = submit.getProductID();
        ASubmitRouterEntity entity = null;

        if (submitRouter.isProvinceRouter()) {//省份
            String[] mobiles = submit.getMobile();
            if (mobiles.length > 0) {
                // The province is taken from the 7-character prefix of the first mobile only. A
                // mobile shorter than 7 characters has none and takes the fallbacks. An empty
                // mobile array skips the whole lookup and yields null.
                phone = mobiles[0].length() < 7 ? null : phoneInfoList.getPhoneInfo(mobiles[0].substring(0, 7));
                if (phone != null) {
                    Integer provinceId = phone.getProvinceId();// 得到省份
                    entity = submitRouter.searchRouter(operatorId, productId, provinceId.intValue());// 查找本省路由
                }
                if (entity == null) {
                    // Second try keeps operator and product but uses province 1; it also runs when
                    // the first mobile yields no PhoneInfo.
                    entity = submitRouter.searchRouter(operatorId, productId, 1);// 查找全国路由
                }
                if (entity == null) {
                    // Last resort keeps only the product id and uses operator id 4 with province
                    // 1.
                    entity = submitRouter.searchRouter(4, productId, 1);
                }
            }
        } else {
            // Non-province routers are searched without a province, with the same operator id 4
            // fallback.
            entity = submitRouter.searchRouter(operatorId, productId);
            if (entity == null) {
                entity = submitRouter.searchRouter(4, productId);
            }
        }
        return entity;
    }

    public void setLevelmap(Map<Integer, Integer> levelmap) {
        this.levelmap = levelmap;
    }

    public void setSubmitRouter(ISubmitRouter submitRouter) {
        this.submitRouter = submitRouter;
    }

    public void setPhoneInfoList(IStandardList phoneInfoList) {
        this.phoneInfoList = phoneInfoList;
    }

}
