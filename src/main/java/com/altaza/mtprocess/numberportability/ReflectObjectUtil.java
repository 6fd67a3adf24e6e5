/*
 * Fills bean properties with random values for test data. createRandomObject instantiates a class,
 * collects its writable properties except any ignored names, and sets Integer-compatible
 * properties to random ints and String-compatible ones to random strings. The generator settings
 * are static and shared by every caller.
 */
package com.altaza.mtprocess.numberportability;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 反射操作类
 */
public class ReflectObjectUtil {
	private static Random randGen = new Random();
	/**
	 * The digits appear twice in this 72-character alphabet, so each digit is twice as likely as
	 * each letter.
	 */
	private static char[] numbersAndLetters = "0123456789abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private static Integer strLength = 4;//随机字符串长度
	/**
	 * nextInt excludes the bound, so the default values run from 0 to 126. A bound of zero or less
	 * makes nextInt throw.
	 */
	private static Integer maxNum = 127;//随机整数上限（不含）
	private ReflectObjectUtil(){}

	//对象设置随机属性值（ignoreFields可以设置不需要的属性）
	public static <T> T createRandomObject(Class<T> clazz,List<String> ignoreFields){
		List<PropertyDescriptor> usedPropertyDescriptor = new ArrayList<PropertyDescriptor>();
		T object = null;
		try {
			object = clazz.newInstance();
			// Stopping introspection at Object leaves out the inherited class property.
			BeanInfo beanInfo = Introspector.getBeanInfo(clazz, Object.class);
			PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
			for(PropertyDescriptor descriptor : propertyDescriptors){
				if(null == ignoreFields || !ignoreFields.contains(descriptor.getName())){
					usedPropertyDescriptor.add(descriptor);
				}
			}
			setAllFields(object ,usedPropertyDescriptor);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return object;
	}
	
	private static void setAllFields(Object object,List<PropertyDescriptor> propertyDescriptors){
		for(PropertyDescriptor descriptor : propertyDescriptors){
			Object parameter = null;
			Class propertyType = descriptor.getPropertyType();
			// The test also matches supertypes of Integer such as Number or Object. Other types,
			// such as Date, get no value and keep their default.
			if(propertyType.isAssignableFrom(Integer.class)){
				parameter = randomInteger();
			}else if(propertyType.isAssignableFrom(String.class)){
				parameter = randomString();
			}
			
			try {
				// Read-only properties are skipped.
				if(parameter != null && descriptor.getWriteMethod() != null){
					descriptor.getWriteMethod().invoke(object, parameter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Exercises randomNumber once and discards the result.
	 */
	public static void main(String[] argc) throws IllegalAccessException, InstantiationException{
		randomNumber(Double.class);
	}
	
	//生成随机字符串
	public static String randomString(){
		char[] randBuffer = new char[strLength];
		for (int i=0; i<randBuffer.length; i++) {
			randBuffer[i] =  numbersAndLetters[randGen.nextInt(numbersAndLetters.length)];
		}
		return new String(randBuffer);
	}
	
	//生成随机数值数据
	public static <T> T randomNumber(Class<T> clazz){
		T object = null;
		try {
			Method method = clazz.getDeclaredMethod("valueOf",new Class[]{String.class});
			object = clazz.cast(method.invoke(null, ""+randomInteger()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	public static Integer randomInteger(){
		return randGen.nextInt(maxNum);
	}

	/**
	 * Changes the length for every later call in the process.
	 */
	public static void setStrLength(Integer strLength) {
		ReflectObjectUtil.strLength = strLength;
	}

	public static void setMaxNum(Integer maxNum) {
		ReflectObjectUtil.maxNum = maxNum;
	}
}
