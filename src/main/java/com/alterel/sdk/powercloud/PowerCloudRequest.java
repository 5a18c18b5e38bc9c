/*
 * Builds the battery POST request for the cloud service. Fixed-size header fields and the request
 * JSON are packed into a Bundle. The caller's callback is wrapped in an adapter that parses the
 * reply.
 */
package com.alterel.sdk.powercloud;

import android.os.Bundle;

import com.alterel.sdk.cmpowercloudsdkjar.model.CmRequestProtoJson;
import com.alterel.sdk.cmtalker.HttpMethod;
import com.alterel.sdk.cmtalker.ProtocalType;
import com.alterel.sdk.cmtalker.Request;

public class PowerCloudRequest extends Request {

	/**
	 * Header fields go into the Bundle as typed values. The version must be a decimal string, or
	 * Integer.parseInt throws NumberFormatException before any request is built.
	 */
	public static Request buildBatteryRequest(short channelId, String channelKey,short mcc,String languageCode, java.lang.String uuid, String version,CmRequestProtoJson rpj,PowerCloudCallback callback){
		ResponseCallbackAdapter rca=new ResponseCallbackAdapter(callback);
		Bundle params=new Bundle();
		
		//处理公共头
		{
			byte verType=1;
			params.putByte("verType", verType);
			params.putShort("channelId", channelId);
			params.putString("channelKey", channelKey);
			
			// The uuid field is always 24 bytes. Shorter values are padded with zero bytes and
			// longer ones are cut. For example, "abc" gives 3 bytes followed by 21 zeros, and a
			// null uuid gives all zeros.
			byte[] uuidByte=new byte[24];
			if(uuid==null){
				uuid="";
			}
			System.arraycopy(uuid.getBytes(), 0, uuidByte, 0,
					uuid.getBytes().length<=24?uuid.getBytes().length:24);
			
			params.putByteArray("uuid", uuidByte);
			
			int v=Integer.parseInt(version);
			params.putInt("version", v);
			
			// The language field is always 6 bytes. It is pre-filled with 0x1A, then up to 6 bytes
			// of the code are copied over it. For example, "en" gives 'e', 'n' and four 0x1A
			// bytes.
			byte[] languageCodeByte=new byte[6];
			for(int i=0;i<languageCodeByte.length;++i){
				languageCodeByte[i]=0x1A;
			}
			System.arraycopy(languageCode.getBytes(), 0, languageCodeByte, 0,
					languageCode.getBytes().length>6?6:languageCode.getBytes().length);
			params.putByteArray("languageCode", languageCodeByte);
			params.putShort("mcc", mcc);
		}
		// The body is the request object's JSON text, encoded with the platform default charset.
		params.putByteArray("ProtoJson", rpj.getInnerJSONObject().toString().getBytes());
		Request request=new Request("bsi",params,HttpMethod.POST,rca,ProtocalType.PostInStream);
		return request;
	}
}
