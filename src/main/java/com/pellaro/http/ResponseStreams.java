/*
 * Opens the body of an HTTP response as an input stream, wrapping it in a GZIPInputStream when the
 * Content-Encoding header contains gzip. getResponseStream returns null when the response has no
 * entity or when the stream cannot be opened, after logging the exception.
 */
package com.pellaro.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class ResponseStreams {
	 public static long bufferSize = 256; 
	   
	    public static InputStream getDecodedStream(HttpEntity entity)  
	            throws IOException {  
	        InputStream instream = entity.getContent();  
	        if (instream == null) {  
	            return instream;  
	        }  
	        Header contentEncoding = entity.getContentEncoding();  
	        if (contentEncoding != null) {  //获取内容编码
	            String contentEncodingValue = contentEncoding.getValue(); 
	            
	            if (contentEncodingValue != null) {
	            	 // Matching is by substring, so a value such as x-gzip also triggers
	            	 // decompression; the GZIPInputStream constructor reads the gzip header and
	            	 // throws IOException if the body is not gzip.
	            	 if (contentEncodingValue.contains("gzip")) {    //解压gzip
	                    instream = new GZIPInputStream(instream);  
	                }
	            }
	           
	        }  
	        return instream;  
	    }  
	   
	    public static InputStream getResponseStream(HttpResponse response){  
	        InputStream stream = null;  
	        HttpEntity entity = response.getEntity();  
	        if(entity == null){  
	            return stream;  
	        }  
	        try { 
	            stream = getDecodedStream(entity);   
	        } catch (IllegalStateException e) {  
	            e.printStackTrace();  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        }  
	        return stream;  
	    }  
}
