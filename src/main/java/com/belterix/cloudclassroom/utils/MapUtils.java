/*
 * Builds maps from alternating key and value arguments: a concurrent map, the same with a
 * generated uuid entry added, or a string-keyed HashMap.
 */
package com.belterix.cloudclassroom.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapUtils {
	
	/**
	 * 数组转换为Map
	 */
	public static Map toMap(Object... objs){
		Map map = new ConcurrentHashMap();
		if(objs!=null){
			Object o = null;
			for(int i=0;i<objs.length;i++){
				// Even positions are keys and odd positions are values, so a trailing key with no
				// value is ignored. Example: toMap("a", 1, "b") gives {a=1}. A pair whose key is
				// null is dropped.
				if(i%2 == 0){
					o = objs[i];
				}else if(map!=null&&o!=null&&objs!=null){
					map.put(o, objs[i]);
				}
			}
		}
		return map;
	}
	
	public static Map toMapWithUUID(Object... objs){
		Map map = toMap(objs);
		map.put("uuid", StringUtil.getUUID());
		return map;
	}
	
	/**
	 * 数组转换为Map
	 */
	public static HashMap<String, Object> toHashMap(Object... objs){
		HashMap<String, Object> map = new HashMap<String, Object>();
		Object o = null;
		for(int i=0;i<objs.length;i++){
			if(i%2 == 0){
				o = objs[i];
			}else{
				// Unlike toMap, a null key here fails in toString, and a null objs array fails at
				// objs.length.
				map.put(o.toString(), objs[i]);
			}
		}
		return map;
	}
	
}
