/*
 * Wraps json-lib's DateMorpher for yyyy-MM-dd strings, so a value it cannot morph yields null
 * instead of an exception; type queries go straight to the wrapped morpher.
 */
package pku.mis.util;

import net.sf.ezmorph.ObjectMorpher;
import net.sf.ezmorph.object.DateMorpher;

public class CustomDateMorpher implements ObjectMorpher
{
	String[] dateFormats = { "yyyy-MM-dd" };
	DateMorpher dateMorpher = new DateMorpher(dateFormats);
	
	public Object morph(Object value)
	{
		Object date = null;
		try {
			date = dateMorpher.morph(value);
		}catch(Exception e){
		}
		return date;
	}

	public Class morphsTo()
	{
		return dateMorpher.morphsTo();
	}

	public boolean supports(Class type)
	{
		return dateMorpher.supports(type);
	}
}
