/*
 * Mutable box through which Http's worker thread hands a response body to its Handler.
 */
package com.selritra.zy64gua.network;

public class HttpData {
	public String data;
	public HttpData() {
		this.data = "";
	}
	
	public HttpData(String data){
		this.data = data;
		
	}
}
