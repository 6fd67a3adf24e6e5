/*
 * Keeps a phase-to-province/city table in memory and refreshes it in two steps. syncDB2FileAll
 * serialises the full DAO query result to filePath + fileName, and file2MemAll reads that file
 * back and builds a new map. A lookup in the database reaches getPhoneInfo only after both steps
 * have run in that order. The setters must supply dao, filePath and fileName before either step
 * runs.
 */
package com.altaza.mtprocess.phase;

import com.techcenter.dbcore.dbbase.ISimpleFindDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 号段表：数据库全量写入文件，再从文件读入内存
 */
public class StandardList implements IStandardList {

    private static final Logger logger = LoggerFactory.getLogger(StandardList.class);

    private ISimpleFindDAO dao;

    private String filePath;

    private String fileName;

    /**
     * Starts empty, so every lookup returns null until file2MemAll has loaded a file; the field is
     * volatile because file2MemAll replaces the whole map.
     */
    private volatile Map<String, PhoneInfo> phoneInfoMap = new HashMap<String, PhoneInfo>();

    public PhoneInfo getPhoneInfo(String phase) {
        return phoneInfoMap.get(phase);
    }

    /**
     * An empty query writes nothing, so the last file stays.
     */
    public void syncDB2FileAll() {
        List<TlPhase> list = dao.findBySql();
        if (list == null || list.isEmpty()) {
            if (logger.isInfoEnabled()) {
                logger.info("号段表为空，不写入文件");
            }
            return;
        }
        // The two strings are joined as they are, so filePath has to end with a separator, e.g.
        // "/data/" and "phase.dat" give "/data/phase.dat".
        try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(filePath + fileName))) {
            oos.writeObject(list);
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error("写入号段数据到文件失败！", e);
            }
        }
    }

    public void file2MemAll() {
        if (!new File(filePath + fileName).exists()) {
            if (logger.isInfoEnabled()) {
                logger.info("号段文件不存在，跳过加载");
            }
            return;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(filePath + fileName))) {
            // The cast expects the List<TlPhase> that syncDB2FileAll wrote.
            List<TlPhase> list = (List<TlPhase>) ois.readObject();
            Map<String, PhoneInfo> map = new HashMap<String, PhoneInfo>();
            for (TlPhase phase : list) {
                // If a phase appears twice, the later row wins.
                map.put(phase.getVc2phase(), new PhoneInfo(toInteger(phase.getNumprovid()), toInteger(phase.getNumcityid())));
            }
            // The new map replaces the old one only after every row has been read, so a read
            // failure leaves the previous table in use.
            phoneInfoMap = map;
        } catch (Exception e) {
            if (logger.isErrorEnabled()) {
                logger.error("从文件加载号段数据到内存异常！", e);
            }
        }
    }

    private Integer toInteger(Long value) {
        // intValue keeps the low 32 bits of the Long; null stays null.
        return value == null ? null : Integer.valueOf(value.intValue());
    }

    public void setDao(ISimpleFindDAO dao) {
        this.dao = dao;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
