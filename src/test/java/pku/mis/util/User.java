/*
 * A plain bean that BeanUtil, the JSON date hooks and Example fill. Its int, double and float
 * fields start at 0, so tests can see which values were converted and which were left alone.
 */
package pku.mis.util;

import java.util.Date;

/**
 * 测试与示例用的简单bean.
 */
public class User
{
	private String userName;
	private int age;
	private double salary;
	private float rate;
	private String remark;
	private Date birthday;

	public String getUserName()
	{
		return userName;
	}

	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	public int getAge()
	{
		return age;
	}

	public void setAge(int age)
	{
		this.age = age;
	}

	public double getSalary()
	{
		return salary;
	}

	public void setSalary(double salary)
	{
		this.salary = salary;
	}

	public float getRate()
	{
		return rate;
	}

	public void setRate(float rate)
	{
		this.rate = rate;
	}

	public String getRemark()
	{
		return remark;
	}

	public void setRemark(String remark)
	{
		this.remark = remark;
	}

	public Date getBirthday()
	{
		return birthday;
	}

	public void setBirthday(Date birthday)
	{
		this.birthday = birthday;
	}
}
