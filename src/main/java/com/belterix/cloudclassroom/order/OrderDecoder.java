/*
 * Turns incoming order text (JSON, optionally followed by the ":endTag" marker) into Gson objects:
 * maps, lists, quiz beans or a plain object. Each decoder removes the marker and parses the rest.
 * It returns null for null input, or for malformed JSON after printing the stack trace. Only
 * decode also pushes its result to every watcher in the shared static listeners map, which
 * addOrderWatchers and removeOrderWatcher maintain.
 */
package com.belterix.cloudclassroom.order;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.belterix.cloudclassroom.bean.QuizBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderDecoder
{

    public static String TAG = "OrderDecoder";

    /**
     * Keyed by each watcher's hashCode, so adding the same watcher twice keeps one entry, and two
     * watchers with equal hash codes overwrite each other; a HashMap gives no notification order
     * and is not synchronized.
     */
    public static Map<Integer, OrderAnalyser> listeners = new HashMap<Integer, OrderDecoder.OrderAnalyser>();
    
    /**
     * 解析标准order
     * @param order
     * @return
     */
    public static Map<String,Object> decode(String order)
    {
        Map<String,Object>  object = null;
        // Never reassigned, so every watcher receives -1 as the mark.
        int orderMark = -1;
        if(order!=null)
        {
            if(order.indexOf(":endTag")!=-1)
            {
                // replaceAll removes every occurrence, not just a trailing one; the marker holds
                // no regex metacharacters, so it matches literally.
                order = order.replaceAll(":endTag","");
            }
            try
            {
                Gson gson = new Gson();
                Type objectType = new TypeToken<Map<String,Object>>() {}.getType();
                // Inside a Map<String,Object> Gson reads JSON numbers as Double, so a value 3
                // comes back as 3.0.
                object = gson.fromJson(order, objectType);
            }
            catch (JsonSyntaxException t)
            {
                // On bad JSON the map stays null and the failure is only printed.
                t.printStackTrace();
            }
        }
        // Runs even when parsing failed or order was null, so watchers must accept a null map; a
        // watcher that adds or removes watchers during this call makes the HashMap iterator throw
        // ConcurrentModificationException.
        notifyAllWatchers(orderMark, object);
        return  object;
    }

    /**
     * Same marker removal and parsing as decode but with values typed as String, and no watchers
     * are notified.
     */
    public static Map<String,String> decodeMapStr(String order){
        Map<String,String> object = null;
        if(order!=null)
        {
            if(order.indexOf(":endTag")!=-1)
            {
                order = order.replaceAll(":endTag","");
            }
            try
            {
                Gson gson = new Gson();
                Type objectType = new TypeToken<Map<String,String>>() {}.getType();
                object = gson.fromJson(order, objectType);
            }
            catch (JsonSyntaxException t)
            {
                t.printStackTrace();
            }
        }
        return  object;
    }
    
    
	/**
	 * 不能用这个方法解析quizStart,因为bean中定义的字段是object,不够准确
	 * @param order
	 * @return
	 */
	public static List<Object> decodeList(String order){
		List<Object>  object = null;
		if(order!=null)
		{
		    if(order.indexOf(":endTag")!=-1)
		    {
		        // Cuts the last seven characters, the length of ":endTag", assuming the marker
		        // ends the string: "[1,2]:endTag" becomes "[1,2]".
		        order = order.substring(0, order.length()-7);
		    }
			try
			{
				Gson gson = new Gson();
				Type objectType = new TypeToken<List<Object>>() {}.getType();
				// Elements come back as Gson's generic types (maps, lists, Double, String), which
				// is why the Javadoc warns against using this for quiz data.
				object = gson.fromJson(order, objectType);
			}
			catch (JsonSyntaxException t)
			{
				t.printStackTrace();
			}
		}
		return  object;
	}
	
	/**
	 * 解析quizStart
	 * @param order
	 * @return
	 */
	public static List<QuizBean> decodeQuizList(String order){
		List<QuizBean>  object = null;
		if(order!=null)
		{
		    if(order.indexOf(":endTag")!=-1)
		    {
		        order = order.substring(0, order.length()-7);
		    }
			try
			{
				Gson gson = new Gson();
				Type objectType = new TypeToken<List<QuizBean>>() {}.getType();
				// The TypeToken makes Gson build real QuizBean elements rather than generic maps.
				object = gson.fromJson(order, objectType);
			}
			catch (JsonSyntaxException t)
			{
				t.printStackTrace();
			}
		}
		return  object;
	}

    
    /**
     * 将文本Order转换为实际的对象Object
     * @param order
     * @return
     */
    public static Object decodeObject(String order)
    {
        
            Object object = null;
            if (order != null)
            {
                if (order.indexOf(":endTag") != -1)
                {
                    order = order.substring(0, order.length() - 7);
                }
                try
                {
                    Gson gson = new Gson();
                    Type objectType = new TypeToken<Object>() {}.getType();
                    // With a plain Object type the result is whatever the JSON root is: a map,
                    // list, string, Double or boolean.
                    object = gson.fromJson(order, objectType);
                }
                catch (JsonSyntaxException t)
                {
                    t.printStackTrace();
                }
            }
        return object;
    }
    
    /**
     * 通知所有有Order接收者
     * @param orderMark 序列号
     * @param object 解析出的命令内容
     */
    private static void notifyAllWatchers(int orderMark,Map<String,Object> object)
    {
         Set<Map.Entry<Integer,OrderAnalyser>> entranceSet = listeners.entrySet();
         Iterator<Map.Entry<Integer,OrderAnalyser>> it = entranceSet.iterator();
         while(it.hasNext())
         {
             OrderAnalyser watcher = it.next().getValue();
             watcher.onOrderAccepted(orderMark, object);
         }
    }
    
    /**
     * 加入一个命令监听者
     * @param watcher
     */
    public static void addOrderWatchers(OrderAnalyser watcher)
    {
        // A null watcher throws NullPointerException here, while removeOrderWatcher ignores null.
        listeners.put(watcher.hashCode(),watcher);
    }

    public static void removeOrderWatcher(OrderAnalyser watcher)
    {
        // watchers are keyed by their hash code
        if (watcher != null)
        {
            // Removal finds the entry only if the watcher's hashCode is unchanged since it was
            // added.
            listeners.remove(watcher.hashCode());
        }
    }
    
    /**
     * 命令接受监听者
     */
    public interface OrderAnalyser
    {
        void onOrderAccepted(int orderMark,Map<String, Object>object);
    }
    
}
