/*
 * Syncs operator phone-number prefixes from the database into the validator's properties file,
 * then reloads the validator. start runs loadPhase, which groups DAO rows by operator id, then
 * load2File, which writes one pipe-joined value per operator plus three id keys, then load2Mem. An
 * empty query result skips both the write and the reload, so the file keeps its old contents.
 */
package com.altaza.mtprocess.task;

import com.altaza.framework.base.BaseTask;
import com.altaza.mtprocess.opphase.TlOpPhase;
import com.standardsm.phasenew.DefaultMobileValidator;
import com.techcenter.dbcore.dbbase.ISimpleFindDAO;
import com.techcenter.util.PropertyFileReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 号段同步工作类
 * 
 *
 */
public class OpPhaseSysTask extends BaseTask {

    private static final Logger logger = LoggerFactory.getLogger(OpPhaseSysTask.class);

    private DefaultMobileValidator mobileValidator;

    private ISimpleFindDAO dao;

    private static final Long CHINAMOBILEID = 1l;

    private static final Long UNICOMID = 2l;

    private static final Long TELCOMID = 3l;

    /**
     * Maps each operator id to the property key its prefixes are written under; only ids 1, 2 and
     * 3 have an entry.
     */
    private static final HashMap<Long, String> operator = new HashMap<Long, String>();

    static {
        operator.put(CHINAMOBILEID, "operator.chinaMobile");
        operator.put(UNICOMID, "operator.unicomMobile");
        operator.put(TELCOMID, "operator.telcomMobile");
    }

    public void setDao(ISimpleFindDAO dao) {
        this.dao = dao;
    }

    public void setMobileValidator(DefaultMobileValidator mobileValidator) {
        this.mobileValidator = mobileValidator;
    }

    public HashMap<Long, List<String>> loadPhase() {
        List<TlOpPhase> temp = dao.findBySql();

        HashMap<Long, List<String>> opPhaseHashMap = new HashMap<Long, List<String>>();
        for (TlOpPhase tlOpPhase : temp) {
            // Rows keep their query order within each operator's list, and duplicate prefixes are
            // kept.
            Long numopid = tlOpPhase.getNumopid();
            String vc2phase = tlOpPhase.getVc2phase();
            List<String> opPhaseList = opPhaseHashMap.get(numopid);
            if (opPhaseList == null) {
                opPhaseList = new ArrayList<String>();
                opPhaseHashMap.put(numopid, opPhaseList);
            }
            opPhaseList.add(vc2phase);
        }
        return opPhaseHashMap;
    }

    public void init() throws Exception {
    }

    @Override
    public void start() throws Exception {
        if(logger.isInfoEnabled()) {
            logger.info("同步大号段任务开始");
        }
        HashMap<Long, List<String>> opPhaseHashMap = loadPhase();

        if (!opPhaseHashMap.isEmpty()) {
            load2File(opPhaseHashMap);
            load2Mem();
        } else {
            if(logger.isInfoEnabled()) {
                logger.info("大号段内容为空，跳过同步内容");
            }
        }
        if(logger.isInfoEnabled()) {
            logger.info("同步大号段任务结束");
        }
    }

    public void load2File(HashMap<Long, List<String>> opPhaseHashMap) {
        PropertyFileReader fileReader = null;
        try {
            // The file path is the validator's directory joined to its file name.
            fileReader = PropertyFileReader.getInstance(mobileValidator.getFilePath() + File.separator + mobileValidator.getFileName());

            Set<Long> keySet = opPhaseHashMap.keySet();
            for (Long key : keySet) {
                List<String> phaseList = opPhaseHashMap.get(key);
                StringBuilder phaseBuilder = new StringBuilder();
                for (String phaseString : phaseList) {
                    // Each prefix is preceded by a pipe and the leading one is then dropped:
                    // prefixes 134 and 135 build "|134|135" and are stored as "134|135".
                    phaseBuilder.append("|");
                    phaseBuilder.append(phaseString);
                }
                if (phaseBuilder.length() > 0 && phaseBuilder.charAt(0) == '|') {
                    phaseBuilder.deleteCharAt(0);
                }
                // The property key comes from the operator map, so only ids 1, 2 and 3 map to a
                // named property.
                fileReader.setPropertyValues(operator.get(key), phaseBuilder.toString());
            }
            // The three id keys are written on every save, whichever operators had rows.
            fileReader.setPropertyValues("operator.chinaMobile.id", String.valueOf(CHINAMOBILEID));
            fileReader.setPropertyValues("operator.unicom.id", String.valueOf(UNICOMID));
            fileReader.setPropertyValues("operator.telcom.id", String.valueOf(TELCOMID));
            // Nothing is persisted until saveProperty. An IOException from loading or saving is
            // logged and swallowed, and start still calls load2Mem afterward.
            fileReader.saveProperty();
        } catch (IOException e) {
            if(logger.isErrorEnabled()) {
                logger.error(e.getMessage(), e);
            }
        }

    }

    /**
     * Re-runs the validator's init after the file step.
     */
    public void load2Mem() {
        mobileValidator.init();
    }

}
