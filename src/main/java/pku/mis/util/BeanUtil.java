/*
 * Maps database rows and string-keyed maps onto JavaBeans by reflection, and copies, merges or
 * filters bean properties. Every map and ResultSet method funnels each row into fillBeanWithMap.
 * That method turns an underscore key into a camel-case name, finds the matching writable property
 * through the Introspector, converts the value to the setter's type and calls the setter. The
 * ResultSet methods build one HashMap per row keyed by column name, so they share the same naming
 * and conversion rules. copyProperties and mergeProperties work bean to bean through getter and
 * setter tables, and compProperties filters a bean list by substring matches against JSON
 * criteria.
 */
package pku.mis.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.BufferedReader;
import java.lang.reflect.Method;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class BeanUtil {


	/**
	 * Sets each map entry on the bean property whose name matches the converted key; keys with no
	 * matching writable property are skipped silently. The bean info is looked up again for every
	 * key.
	 */
	public static <T> void fillBeanWithMap(T bean, Map<String, Object> map)
			throws Exception {
		if (map == null || bean == null)
			return;
		Iterator<String> ki = map.keySet().iterator();
		while (ki.hasNext()) {
			String property = ki.next();
			Object value = map.get(property);

			// Lower-casing first means only underscores mark word breaks: USER_NAME splits into
			// user and name and becomes userName, while UserName becomes username.
			String[] splits = property.toLowerCase().split("_");
			StringBuffer propertyNameBuf = new StringBuffer();
			if (splits != null) {
				propertyNameBuf.append(splits[0]);
				for (int i = 1; i < splits.length; i++) {
					char c = splits[i].charAt(0); // first character
					if (Character.isLetter(c)) {
						propertyNameBuf.append(Character.toUpperCase(c));
					} else {
						propertyNameBuf.append(c);
					}
					if (splits[i].length() > 1)
						propertyNameBuf.append(splits[i].substring(1));
				}
			}
			String propertyName = propertyNameBuf.toString();
			Method setterMethod = null;
			boolean found = false;
			BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass());
			PropertyDescriptor[] pd = beanInfo.getPropertyDescriptors();
			for(int i = 0; !found && pd != null && i < pd.length; i++){
				// The case-insensitive match still lets a key without underscores reach a
				// camel-case property, so USERNAME becomes username and matches userName.
				if(pd[i].getName().equalsIgnoreCase(propertyName)){//规范化
					setterMethod = pd[i].getWriteMethod();
					found = true;
				}
			}
			if (setterMethod != null) {
				Class[] pt = setterMethod.getParameterTypes();
				if (pt != null) {
					// The setter's first parameter type decides the conversion: a String setter
					// gets null as an empty string, numbers as their text, CLOB content as text,
					// and any other value as trimmed text.
					if (String.class.equals(pt[0])) {
						if (value == null) {
							value = "";
						} else if (value instanceof Number) {
							value = value.toString();
						} else if (value instanceof Clob) {
							Clob clob = (Clob) value;
							// readLine drops the line breaks, so the CLOB's lines are joined with
							// no separator. A read error reaches the caller, and the reader is
							// closed either way.
							StringBuffer strOut = new StringBuffer();
							String str = "";
							try (BufferedReader br = new BufferedReader(clob
										.getCharacterStream())) {
								while ((str = br.readLine()) != null)
									strOut.append(str);
							}
							value = strOut.toString();
						} else
							value = value.toString().trim();
					} else if (int.class.equals(pt[0])
							&& !(value instanceof Integer)) {
						if (value instanceof Number && value != null)
							value = ((Number) value).intValue();
					} else if (double.class.equals(pt[0])
							&& !(value instanceof Double)) {
						if (value instanceof Number && value != null)
							value = ((Number) value).doubleValue();
					} else if (float.class.equals(pt[0])
							&& !(value instanceof Float)) {
						if (value instanceof Number && value != null)
							value = ((Number) value).floatValue();
					}
					// Null can only reach here for non-String setters, so those properties keep
					// their current value when the map holds null.
					if (value != null)
						setterMethod.invoke(bean, value);
				}
			}
		}
	}

	/**
	 * Appends one new element per map, each created through the class's no-argument constructor; a
	 * null entry in the array leaves that element with its default values.
	 */
	public static <T> void fillListWithMapArray(List<T> list,
			Class<T> elementClass, Map<String, Object>[] mapArray)
			throws Exception {
		if (mapArray == null || list == null)
			return;
		for (int i = 0; i < mapArray.length; i++) {
			T bean = elementClass.newInstance();
			fillBeanWithMap(bean, mapArray[i]);
			list.add(bean);
		}
	}

	/**
	 * Unlike fillListWithMapArray, this returns a fresh list, which is empty when maps is null.
	 */
	public static <T> List<T> fillBeansWithMaps(Class<T> beanClass,Map<String, Object>[] maps) throws Exception {
		List<T> beans = new ArrayList<T>();
		if(maps == null){
			return beans;
		}
		for (int i = 0; i < maps.length; i++) {
			T bean = beanClass.newInstance();
			fillBeanWithMap(bean, maps[i]);
			beans.add(bean);
		}
		return beans;
	}
	
	/**
	 * List overload of the array version, with the same empty-list result for null input.
	 */
	public static <T> List<T> fillBeansWithMaps(Class<T> beanClass,List<Map<String,Object>> maps) throws Exception{
		List<T> beans = new ArrayList<T>();
		if(maps == null){
			return beans;
		}
		for(int i = 0; i < maps.size(); i++){
			T bean = beanClass.newInstance();
			fillBeanWithMap(bean, maps.get(i));
			beans.add(bean);
		}
		return beans;
	}
	
	/**
	 * Reads every remaining row from the cursor's current position and adds one bean per row; this
	 * method does not close the result set.
	 */
	public static <T> void fillListWithResultSet(List<T> list,
			Class<T> elementClass, ResultSet resultSet) throws Exception {
		if (resultSet == null || list == null)
			return;
		ResultSetMetaData md = resultSet.getMetaData();
		int columnCount = md.getColumnCount();
		while (resultSet.next()) {
			Map<String, Object> rowMap = new HashMap<String, Object>(columnCount);
			for (int i = 1; i <= columnCount; i++) {
				// Keys come from getColumnName, whose treatment of SQL aliases depends on the JDBC
				// driver.
				rowMap.put(md.getColumnName(i), resultSet.getObject(i));
			}
			T bean = elementClass.newInstance();
			fillBeanWithMap(bean, rowMap);
			list.add(bean);
		}
	}
	/**
	 * 指定类型，填充beans
	 * @param <T>
	 * @param elementClass
	 * @param resultSet
	 * @return
	 * @throws Exception
	 */
	public static <T> List<T> fillBeansWithResultSet(Class<T> elementClass,ResultSet resultSet) throws Exception{
		// Same row loop as fillListWithResultSet, but the beans go into a new list, which is
		// returned empty when resultSet is null.
		List<T> beans = new ArrayList<T>();
		if (resultSet == null)
			return beans;
		ResultSetMetaData md = resultSet.getMetaData();
		int columnCount = md.getColumnCount();
		while (resultSet.next()) {
			Map<String, Object> rowMap = new HashMap<String, Object>(columnCount);
			for (int i = 1; i <= columnCount; i++) {
				rowMap.put(md.getColumnName(i), resultSet.getObject(i));
			}
			T bean = elementClass.newInstance();
			fillBeanWithMap(bean, rowMap);
			beans.add(bean);
		}
		return beans;
	}

	public static <T> void fillBeanWithResultSet(T bean, ResultSet resultSet)
			throws Exception {
		if (resultSet == null || bean == null)
			return;
		ResultSetMetaData md = resultSet.getMetaData();
		int columnCount = md.getColumnCount();
		// Advances the cursor once and fills the bean from that row only; when no row is left, the
		// bean is not touched.
		if (resultSet.next()) {
			Map<String, Object> rowMap = new HashMap<String, Object>(columnCount);
			for (int i = 1; i <= columnCount; i++) {
				rowMap.put(md.getColumnName(i), resultSet.getObject(i));
			}
			fillBeanWithMap(bean, rowMap);
		}
	}
	
	/**
	 * Does not move the cursor, so the caller must already have positioned it on a row with
	 * next(), and that current row is read.
	 */
	public static <T> void fillBeanWithRS(T bean, ResultSet resultSet)throws Exception{
		if (resultSet == null || bean == null)
			return;
		ResultSetMetaData md = resultSet.getMetaData();
		int columnCount = md.getColumnCount();
		Map<String, Object> rowMap = new HashMap<String, Object>(columnCount);
		for (int i = 1; i <= columnCount; i++) {
			rowMap.put(md.getColumnName(i), resultSet.getObject(i));
		}
		fillBeanWithMap(bean, rowMap);
	}

	/**
	 * Copies every property that has a setter on destObj and a getter of the same name on srcObj.
	 * A value passes straight through when the getter's return type equals the setter's parameter
	 * type. String to Date and Date to String are converted with yyyy-MM-dd, and any other type
	 * pair is skipped.
	 */
	public static void copyProperties(Object destObj, Object srcObj)
			throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat dfOfYM = new SimpleDateFormat("yyyy-MM");
		HashMap<String, Method> setterMap = new HashMap<String, Method>();
		HashMap<String, Method> getterMap = new HashMap<String, Method>();
		/*************************** Destination Object Setters **************************/
		BeanInfo destObjInfo = Introspector.getBeanInfo(destObj.getClass());
		PropertyDescriptor[] destPd = destObjInfo.getPropertyDescriptors();
		for (int i = 0; destPd != null && i < destPd.length; i++)
			if (destPd[i].getWriteMethod() != null)
				setterMap.put(destPd[i].getName(), destPd[i].getWriteMethod());
		/*************************** Source Object Getters **************************/
		BeanInfo srcObjInfo = Introspector.getBeanInfo(srcObj.getClass());
		PropertyDescriptor[] srcPd = srcObjInfo.getPropertyDescriptors();
		for (int i = 0; srcPd != null && i < srcPd.length; i++)
			if (srcPd[i].getReadMethod() != null)
				getterMap.put(srcPd[i].getName(), srcPd[i].getReadMethod());

		Iterator<String> propIterator = setterMap.keySet().iterator();
		while (propIterator.hasNext()) {
			String prop = propIterator.next();
			Method getter = getterMap.get(prop);
			if (getter != null) {
				Object value = getter.invoke(srcObj);
				Class<?> rt = getter.getReturnType();
				Method setter = setterMap.get(prop);
				Class[] pt = setter.getParameterTypes();
				if (pt != null) {
					if (rt.equals(pt[0]))
						setter.invoke(destObj, value);
					else if (String.class.equals(rt)
							&& Date.class.equals(pt[0])) {
						Date date = null;
						try {
							// A full date is tried first and then year-month, so 2020-05 becomes
							// the first of May 2020. If both parses fail, a null value included,
							// the setter receives null.
							date = df.parse(value.toString());

						} catch (Exception e) {
							try {
								date = dfOfYM.parse(value.toString());
							} catch (Exception e1) {

							}

						}
						setter.invoke(destObj, date);
					} else if (String.class.equals(pt[0])
							&& Date.class.equals(rt)) {
						String dateStr = null;
						try {
							// A null value fails to format here, and the setter then receives
							// null.
							dateStr = df.format((Date) value);
						} catch (Exception e) {
						}
						setter.invoke(destObj, dateStr);

					}
				}
			}
		}
	}
	/**
	 * 第一个参数存在则不用，否则用第二个
	 * @param destObj
	 * @param srcObj
	 * @throws Exception
	 */
	public static void mergeProperties(Object destObj, Object srcObj)
			throws Exception {
		HashMap<String, Method> setterMap = new HashMap<String, Method>();
		HashMap<String, Method> getterMap = new HashMap<String, Method>();
		/*************************** Destination Object Setters **************************/
		BeanInfo destObjInfo = Introspector.getBeanInfo(destObj.getClass());
		PropertyDescriptor[] destPd = destObjInfo.getPropertyDescriptors();
		for (int i = 0; destPd != null && i < destPd.length; i++)
			if (destPd[i].getWriteMethod() != null)
				setterMap.put(destPd[i].getName(), destPd[i].getWriteMethod());
		/*************************** Source Object Getters **************************/
		BeanInfo srcObjInfo = Introspector.getBeanInfo(srcObj.getClass());
		PropertyDescriptor[] srcPd = srcObjInfo.getPropertyDescriptors();
		for (int i = 0; srcPd != null && i < srcPd.length; i++) {
			if (srcPd[i].getReadMethod() != null)
				getterMap.put(srcPd[i].getName(), srcPd[i].getReadMethod());
			if (destPd[i].getWriteMethod() != null)
				setterMap.put(destPd[i].getName(), destPd[i].getWriteMethod());
		}
		Iterator<String> propIterator = getterMap.keySet().iterator();
		while (propIterator.hasNext()) {
			String prop = propIterator.next();
			Method getter = getterMap.get(prop);
			if (getter != null) {
				// The source class's getter reads the property from both objects. The source value
				// is copied only where destObj's value is null and the source's value is not.
				Object oldValue = getter.invoke(srcObj);
				Object newValue = getter.invoke(destObj);
				if (newValue == null && oldValue != null) {
					Method setter = setterMap.get(prop);
					if (setter != null) {
						setter.invoke(destObj, oldValue);
					}
				}
			}
		}
	}
	/**
	 * Keeps each bean for which the count of property and criterion pairs, where the property text
	 * contains the criterion value, equals the number of JSON objects. With criteria
	 * [{name:li},{dept:IT}], a bean with name lily and dept IT scores 2 and is kept. An empty
	 * array keeps every bean.
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> compProperties(List<T> list, JSONArray array)throws Exception {
		List<T>resultList=new ArrayList<T>();
		if(list==null||array==null)
			return resultList;
		for(int i=0;i<list.size();i++){
			T obj=list.get(i);
			BeanInfo objInfo = Introspector.getBeanInfo(obj.getClass());
			PropertyDescriptor[] destPd = objInfo.getPropertyDescriptors();
			int len=0;
			for (int m = 0; destPd != null && m < destPd.length; m++){
				String field=destPd[m].getName();
				// Forces the first letter to lower case so the property name lines up with
				// criterion keys written in camel case.
				field=field.substring(0,1).toLowerCase()+field.substring(1,field.length());
				for(int j=0;j<array.size();j++){
					JSONObject jsonObject=array.getJSONObject(j);
					// Each criterion object is converted to a HashMap again for every property of
					// every bean.
					Map<String,Object>map=(HashMap<String,Object>) JSONObject.toBean(jsonObject,HashMap.class);
					if(map.containsKey(field)){
						// A null property contains nothing, so that bean does not match.
						Object propValue=destPd[m].getReadMethod().invoke(obj);
						if(propValue!=null&&propValue.toString().indexOf(map.get(field).toString())>=0){
							len++;
						}
					}
				}
			}
			if(len==array.size())
				resultList.add(obj);
		}
		return resultList;
	}

}
