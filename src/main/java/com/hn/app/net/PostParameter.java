/*
 * Holds one form field, either a text value or a file, and helps build arrays of them for the
 * request classes. Equality and hashing cover name, value and file, and the name must be non-null
 * for both.
 */
package com.hn.app.net;

import java.io.File;
import java.io.Serializable;

/**
 * 对请求参数进行简单的操作与封装
 */
public class PostParameter implements Serializable {

	/**
	 * Package-private so MultipartRequest can read name and value directly.
	 */
	String name;
	String value;
	private File file = null;

	public PostParameter(String name, File file) {
		this.name = name;
		this.file = file;
	}

	public PostParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
	
	public File getFile() {
		return file;
	}

	public boolean isFile() {
		return file != null;
	}

	/**
	 * Returns false for a null array; one file entry is enough for the caller to choose multipart.
	 */
	public static boolean hasFile(PostParameter[] params) {
		boolean isHasFile = false;
		if (params != null) {
			for (PostParameter p : params) {
				if (p.isFile()) {
					isHasFile = true;
					break;
				}
			}
		}
		return isHasFile;
	}
	
	public static PostParameter[] createParams(String... pairs){
		if (pairs==null||pairs.length==0){
			return null;
		}
		// Strings alternate name, value; with an odd count the last string is dropped, so
		// ("a","1","b") yields the one parameter a=1.
		PostParameter[] params=new PostParameter[pairs.length/2];
		for (int i=0;i<params.length;i++){
			params[i]=new PostParameter(pairs[i*2], pairs[i*2+1]);
		}
		return params;
	}
	
	@Override
	public int hashCode() {
		int result;
        result = name.hashCode();
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (file != null ? file.hashCode() : 0);
        return result;
	}
	
	@Override
	public boolean equals(Object o) {
		if (o==null){
			return false;
		}
		if (this==o){
			return true;
		}
		if (o instanceof PostParameter){
			PostParameter p=(PostParameter)o;
			if (file != null ? !file.equals(p.file) : p.file!= null) return false;
	        return name.equals(p.name) && (value != null ? value.equals(p.value) : p.value == null);
		}
		return false;
	}
	
	@Override
	public String toString() {
		return "PostParameter{name='" + name + "', value='" + value + "', file=" + file + "}";
	}
}
