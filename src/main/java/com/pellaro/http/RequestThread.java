package com.pellaro.http;

/**
 * 执行HTTP请求的线程基类
 */
public abstract class RequestThread extends Thread {
}
