/*
 * Holds an in-memory map of ported mobile numbers to operator ids, plus a map of special numbers
 * that takes precedence on lookup. A full refresh serializes the DAO's complete list to
 * filePath+fileName and then rebuilds the map from that file. An incremental refresh applies rows
 * whose id follows maxIndexNum. Readers see whole maps because loadFileDataToMem swaps in new
 * volatile references, while the incremental refresh changes the live map in place.
 */
package com.altaza.mtprocess.numberportability;

import com.techcenter.dbcore.dbbase.ISimpleFindDAO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *携号转网配置类
 */
public class NumberPortabilityConfig {

	static final Logger logger = LoggerFactory.getLogger(NumberPortabilityConfig.class);
	//  key 手机号码，value 运营商ID
	volatile Map<String, Integer> numberProtabilityMap = new ConcurrentHashMap<String, Integer>();
	//存放特殊号码
	volatile Map<String, Integer> remletDataMap = new ConcurrentHashMap<String, Integer>();

	private ISimpleFindDAO queryAllDao;
	private ISimpleFindDAO incrementQueryDao;
	//数据文件存放路径
	private String filePath;
	private String fileName;
                           
	/**
	 * The highest nummoid seen so far, passed to the incremental query as its starting point.
	 */
	private Integer maxIndexNum = 0;

	public void addRemletData(String mobile, Integer operatorID) {
		remletDataMap.put(mobile, operatorID);
	}

	/**
	 * The special-numbers map wins. For example, a mobile mapped to 3 there and to 1 in the ported
	 * map returns 3. A mobile in neither map returns null.
	 */
	public Integer getOperatorID(String mobile) {
		Integer operatorId = remletDataMap.get(mobile);
		operatorId = (operatorId == null ? numberProtabilityMap.get(mobile) : operatorId);
		return operatorId;
	}

	/**
	 * 刷新携号转网缓存
	 * 分两个步骤：
	 * 1).将数据库中数据全量写入到硬盘中
	 * 2).将硬盘中的数据读入到内存中
	 */
	public synchronized boolean refreshAllCache(){
		// The file is written first and then read back. If the database step fails or returns no
		// rows, the read is skipped and the current maps stay as they are.
		return loadDBDataToFile()&&loadFileDataToMem();
	}

	public boolean loadDBDataToFile() {
		List<NumberProtabilityModel> list =  queryAllNumberProtability();
		// A null or empty result leaves any existing file as it is and reports false.
		if(null != list && list.size()>0){
			// The path is a plain string concatenation, so filePath needs its own trailing
			// separator.
			try (ObjectOutputStream oos=new ObjectOutputStream(new FileOutputStream(filePath+fileName))) {
				oos.writeObject(list);
				return true;
			} catch (IOException e) {
				if(logger.isErrorEnabled()){
					logger.error("写入携号转网数据到文件失败！",e);	
				}
				return false;
			}

		}
		return false;
	}
	
	/**
	 * 从数据库中加载全部携号转网数据
	 */
	private List<NumberProtabilityModel> queryAllNumberProtability(){
		return this.queryAllDao.findBySql();
	}
	
	public boolean loadFileDataToMem() {
		List<NumberProtabilityModel> list = null;
		try {
			File file = new File(filePath+fileName);
			// The first load on a machine without the cache file builds it from the database.
			if(!file.exists()){//若文件不存在，则先从数据库进行文件数据加载。
				if(!loadDBDataToFile()){//加载失败
					return false;
				}
			}
			try (ObjectInputStream ois=new ObjectInputStream(new FileInputStream(filePath+fileName))) {
				list =(List<NumberProtabilityModel>)ois.readObject();
			}
			// Both maps are replaced only after the file deserialized and the new one is filled,
			// and special numbers added through addRemletData are dropped on every full reload.
			Map<String, Integer> newMap = new ConcurrentHashMap<String, Integer>();
			Integer newMaxIndexNum = 0;
			for(NumberProtabilityModel model : list){
				// Tracks the largest id in the file. For ids 3, 9 and 5 the cursor ends at 9.
				newMaxIndexNum = model.getNummoid() > newMaxIndexNum?model.getNummoid():newMaxIndexNum;
				newMap.put(model.getVc2mobile(), model.getNumopid());
			}
			remletDataMap = new ConcurrentHashMap<String, Integer>();//清空
			numberProtabilityMap = newMap;
			maxIndexNum = newMaxIndexNum;
		} catch (Exception e) {
			if(logger.isErrorEnabled()){
				logger.error("从文件加载携号转网数据到内存异常！",e);
			}
			return false;
		}

		return true;
	}
	
	/**
	 * 刷新增量携号转网数据
	 */
	public synchronized void refreshIncrementCache(){
		List<NumberProtabilityModel> list = queryIncrementNumberProtability(maxIndexNum);
		for(NumberProtabilityModel model : list){
			maxIndexNum = model.getNummoid() > maxIndexNum?model.getNummoid():maxIndexNum;
			// A row with type 1 adds or overwrites the mapping, and any other type removes the
			// number.
			if(model.getNumtype() == 1){//1:新增或更新，其他:删除
				numberProtabilityMap.put(model.getVc2mobile(), model.getNumopid());
			}else{//删除
				numberProtabilityMap.remove(model.getVc2mobile());
			}
		}
	}
	
	private List<NumberProtabilityModel> queryIncrementNumberProtability(Integer maxIndexNum){
		return this.incrementQueryDao.findBySql(new Object[]{maxIndexNum});
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setIncrementQueryDao(ISimpleFindDAO incrementQueryDao) {
		this.incrementQueryDao = incrementQueryDao;
	}

	public void setQueryAllDao(ISimpleFindDAO queryAllDao) {
		this.queryAllDao = queryAllDao;
	}
	
	/**
	 * Writes two sample models to a fixed path, reads the list back and prints each entry.
	 */
	public static void main(String[] args) throws Exception {
		ObjectOutputStream oos=new ObjectOutputStream(new FileOutputStream("r:/aa"));
		List<NumberProtabilityModel> list = new ArrayList<NumberProtabilityModel>();
		NumberProtabilityModel npm = new NumberProtabilityModel();
		npm.setNummoid(1);
		npm.setDatcreate(new Date());
		npm.setNumtype(1);
		NumberProtabilityModel npm1 = new NumberProtabilityModel();
		npm1.setNummoid(2);
		npm1.setDatcreate(new Date());
		npm1.setNumtype(2);
		list.add(npm);
		list.add(npm1);
		oos.writeObject(list);
		oos.close();
		
		ObjectInputStream ois = new ObjectInputStream(new FileInputStream("r:/aa"));
		List<NumberProtabilityModel> list1 = (List<NumberProtabilityModel>)ois.readObject();
		for(NumberProtabilityModel model : list1){
			System.out.println(model);
		}
	}
}
