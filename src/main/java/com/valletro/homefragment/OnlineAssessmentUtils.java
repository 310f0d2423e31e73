package com.valletro.homefragment;

/**
 * @Description: 在线测评模块（首页只声明了该类型，没有创建）
 */
public class OnlineAssessmentUtils {
}
