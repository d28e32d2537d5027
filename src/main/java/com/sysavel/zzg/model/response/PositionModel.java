/*
 * Turns one device position record from a fastjson JSONObject into twenty public string fields.
 * The constructor also builds display text for speed, alarm codes, status codes and stop duration,
 * so later readers get ready-made labels. The object then moves between Android components as a
 * Parcelable: writeToParcel writes the fields and the private Parcel constructor reads them back
 * in the same fixed order, so both lists must change together. getGeoPoint converts the lat and
 * lng strings into a map coordinate each time it is called.
 */
package com.sysavel.zzg.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;

public class PositionModel implements Parcelable{
	public String deviceId;      //设备编号 string AE11111111111111111
	public String direction;        //方向   string  0
	public String speed;        //速度   string  0
	public String speedStr;         //速度（含单位km） string 0 km/h
	public String gpstime;      //gps时间  string  2015-08-20 11:10:20
	public String la;           //原始信号纬度 string  30.000000
	public String lo;           //原始信号经度 string  100.000000
	public String lat;          //纬度 string 300000
	public String lng;          //经度 string  1000000
	public String mileage;      //总里程   string  0
	public String pointed;      //上次点火状态 string  0
	public String acode;        //报警状态   string  :0
	public String acodeStr;         //报警状态说明 string
	public String scode;        //状态代码  string  1
	public String scodeStr;         //状态代码说明 string
	public String stopTime;     //停车时间  string  0
	public String stopTimeStr;          //停车时间描述 string
	public String status;       //该设备是在线还是离线或者未激活   string
	public String address;      //当前地址 string
	public String geo_status;
	
	
	/**
	 * Alarm labels chosen by position: each number after a colon in acode is used as an index, so
	 * it must lie in 0 to 7 or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	private static String[] anames=new String[]{"断电报警","里程报警","震动报警","超速报警","进入区域","离开区域","非法移动报警","脱落报警"};
	/**
	 * Status labels indexed the same way from the numbers in scode; valid indexes are 0 to 4.
	 */
	private static String[] snames=new String[]{"熄火","点火","断开油电","车辆设防","电瓶被拆除"};
	
	/**
	 * Every key is read with getString, so a missing key leaves its field null; acode, scode and
	 * stopTime are then used directly, so those three must be present or the constructor throws.
	 */
	public PositionModel(JSONObject his) throws JSONException{
		deviceId=his.getString("deviceId");
		direction=his.getString("direction");
		speed=his.getString("speed");
		// Only the exact text "0" counts as stopped; any other value gets the unit appended, e.g.
		// "35" becomes "35 km/h", and "0.0" would become "0.0 km/h".
		if(!"0".equals(speed)){
			speedStr=speed+" km/h";
		}else{
			speedStr="停车";
		}
		gpstime=his.getString("gpstime");
		la=his.getString("la");
		lo=his.getString("lo");
		lat=his.getString("lat");
		lng=his.getString("lng");
		mileage=his.getString("mileage");
		pointed=his.getString("pointed");
		acode=his.getString("acode");
		if(acode.length()>0){
			String[] astr=acode.split(":");
			acodeStr="";
			// Starts at 1 because split(":") puts whatever precedes the first colon at index 0;
			// e.g. ":0:3" splits to ["", "0", "3"] and gives anames[0] + "," + anames[3], while a
			// value with no colon leaves acodeStr empty.
			for(int i=1;i<astr.length;i++){
				acodeStr+=anames[Integer.parseInt(astr[i])];
				if(i<astr.length-1)
					acodeStr+=",";
			}
		}else{
			acodeStr="";
		}
		scode=his.getString("scode");
		if(scode.length()>0){
			String[] sstr=scode.split(":");
			scodeStr="";
			for(int i=1;i<sstr.length;i++){
				// Same parsing as for acode: ":1" gives snames[1] alone, and a non-numeric piece
				// throws NumberFormatException.
				scodeStr+=snames[Integer.parseInt(sstr[i])];
				if(i<sstr.length-1)
					scodeStr+=",";
			}
		}else{
			scodeStr="";
		}
		stopTime=his.getString("stopTime");
		// stopTime is treated as a count of seconds and split into days, hours, minutes and
		// seconds; e.g. 90061 gives 1 day, 1 hour, 1 minute and 1 second. A non-numeric value
		// throws NumberFormatException.
		long day=(long) Math.floor(Long.valueOf(stopTime)/((long)24*3600));
		long hour=(long) Math.floor((Long.valueOf(stopTime)%((long)24*3600))/3600);
		long min=(long) Math.floor(((Long.valueOf(stopTime)%((long)24*3600))%3600)/60);
		long sec=(long) Math.floor(((Long.valueOf(stopTime)%((long)24*3600))%3600)%60);
		String s="";
		// Zero day, hour and minute parts are left out, so 3605 seconds gives 1小时5秒.
		if(day>0){
			s+=day+"天";
		}
		if(hour>0){
			s+=hour+"小时";
		}
		if(min>0){
			s+=min+"分钟";
		}
		// Seconds are appended unconditionally, so a stopTime of 0 still yields 0秒.
		s+=sec+"秒";
		stopTimeStr=s;
		status=his.getString("status");
		address=his.getString("address");
		geo_status=his.getString("geo_status");
	}
	
	/**
	 * Parses on every call; throws if lat or lng is null or not a number.
	 */
	public LatLng getGeoPoint(){
		return new LatLng(Double.valueOf(lat), Double.valueOf(lng));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order defines the parcel layout that the Parcel constructor reads back, so a
		// new field must be added at the same position in both places.
		dest.writeString(deviceId);
		dest.writeString(direction);
		dest.writeString(speed);
		dest.writeString(speedStr);
		dest.writeString(gpstime);
		dest.writeString(la);
		dest.writeString(lo);
		dest.writeString(lat);
		dest.writeString(lng);
		dest.writeString(mileage);
		dest.writeString(pointed);
		dest.writeString(acode);
		dest.writeString(acodeStr);
		dest.writeString(scode);
		dest.writeString(scodeStr);
		dest.writeString(stopTime);
		dest.writeString(stopTimeStr);
		dest.writeString(status);
		dest.writeString(address);
		dest.writeString(geo_status);
	}
	
	/**
	 * Parcelable needs this public static CREATOR so the system can rebuild single instances and
	 * arrays from a Parcel.
	 */
	public static final Parcelable.Creator<PositionModel> CREATOR=new Creator<PositionModel>() {
		public PositionModel createFromParcel(Parcel source) {
			return new PositionModel(source);
		}
		public PositionModel[] newArray(int size) {
			return new PositionModel[size];
		}
	};
	
	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; the derived strings come
	 * back as stored and are not recomputed.
	 */
	private PositionModel(Parcel in){
		deviceId=in.readString();
		direction=in.readString();
		speed=in.readString();
		speedStr=in.readString();
		gpstime=in.readString();
		la=in.readString();
		lo=in.readString();
		lat=in.readString();
		lng=in.readString();
		mileage=in.readString();
		pointed=in.readString();
		acode=in.readString();
		acodeStr=in.readString();
		scode=in.readString();
		scodeStr=in.readString();
		stopTime=in.readString();
		stopTimeStr=in.readString();
		status=in.readString();
		address=in.readString();
		geo_status=in.readString();
	}
	
}
