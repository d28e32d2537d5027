package com.sysavel.zzg.update;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads an XML stream with a pull parser using UTF-8 and returns a map of the text inside elements
 * named version, name, url and log. All other elements are skipped, and nesting depth does not
 * matter because every start tag is tested by name. A key is present only if its element appears,
 * and a repeated element overwrites the earlier text, so the last one wins. The map is recreated
 * at START_DOCUMENT, before any tag is read. nextText requires text-only content, and any parse or
 * read error propagates to the caller.
 */
public class ParseXmlService {


	/**
	 * 解析XMl文件
	 * @param inStream
	 * @return 返回HashMap，如<version,1><name,*.apk><url,download_url><log,更新说明>
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
    public HashMap<String, String> parseXml(InputStream inStream) throws XmlPullParserException, IOException 
    {  
    	HashMap<String, String> hashMap=new HashMap<String, String>();  
    	int eventType=0;
		//实例化一个xml解析获取Pull解析器
    	XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();  
        parser.setInput(inStream, "UTF-8");  
        
        //从xml文件的开始节点开始循环
        eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
    		switch(eventType){
            case XmlPullParser.START_DOCUMENT:  
            	hashMap = new HashMap<String, String>();  
                break; 
                
            case XmlPullParser.START_TAG:
            	if("version".equals(parser.getName()))
                {
                    hashMap.put("version", parser.nextText());
                }
                if("name".equals(parser.getName()))
                {
                    hashMap.put("name", parser.nextText());
                }
                if("url".equals(parser.getName()))
                {
                    hashMap.put("url", parser.nextText());
                }
                
                if("log".equals(parser.getName()))
                {
                    hashMap.put("log", parser.nextText());
                }
            	
            	break;
           
            }
            eventType=parser.next();
        }
        return hashMap;
    }

}
