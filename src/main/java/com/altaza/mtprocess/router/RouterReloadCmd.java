/*
 * Command that reloads the routes and returns loadRouters' boolean, autoboxed. The param argument
 * is not read, and the router must be set before execute runs.
 */
package com.altaza.mtprocess.router;

import com.altaza.framework.base.ICommand;

public class RouterReloadCmd implements ICommand<Boolean> {

    ISubmitRouter submitRouter;

    public void setSubmitRouter(ISubmitRouter submitRouter) {
        this.submitRouter = submitRouter;
    }

    @Override
    public Boolean execute(String param) throws Exception {

        //重新加载路由
        return this.submitRouter.loadRouters();
    }
}
