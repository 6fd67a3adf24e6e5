/*
 * Task whose start calls loadRouters on the injected router, while init does nothing.
 * setSubmitRouter must run before start, or start throws NullPointerException.
 */
package com.altaza.mtprocess.router;

import com.altaza.framework.base.BaseTask;

public class RouterConfigTask extends BaseTask {

    private ISubmitRouter submitRouter;


    /**
     * @param submitRouter the submitRouter to set
     */
    public void setSubmitRouter(ISubmitRouter submitRouter) {
        this.submitRouter = submitRouter;
    }

    public void start() throws Exception {
        this.submitRouter.loadRouters();
    }


    public void init() throws Exception {

    }

}
