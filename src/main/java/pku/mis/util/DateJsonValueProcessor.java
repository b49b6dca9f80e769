/*
 * Formats Date values as text when json-lib serializes beans, for both array elements and object
 * properties, using yyyy-MM-dd unless the constructor is given another pattern.
 */
package pku.mis.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonValueProcessor;

public class DateJsonValueProcessor implements JsonValueProcessor {

    /** 
     * Date类型数据格式化 
     */  
    private SimpleDateFormat df = null;  
  
    /** 
     * 构造函数 
     */  
    public DateJsonValueProcessor() {  
        this.df = new SimpleDateFormat("yyyy-MM-dd");  
    }  
  
    /** 
     * 构造函数 
     *  
     * @param pattern  
     *            时间表达式 
     */  
    public DateJsonValueProcessor(String pattern) {  
        // An invalid or null pattern makes SimpleDateFormat throw, and the yyyy-MM-dd default is
        // used instead.
        try {  
            this.df = new SimpleDateFormat(pattern);  
        } catch (Exception e) {  
            this.df = new SimpleDateFormat("yyyy-MM-dd");  
        }  
    }  
  
    public Object processArrayValue(Object target, JsonConfig jsonConfig) {  
        return process(target);  
    }  
  
    public Object processObjectValue(String key, Object target,JsonConfig jsonConfig) {  
    	return process(target);  
    }  
  
    private String process(Object target) {  
        if (target instanceof Date) {  
            return df.format((Date) target);  
        }  
        // Null and every value that is not a Date serialize as the empty string, not as JSON null.
        return "";  
    }
}
