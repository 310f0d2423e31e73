package com.valletro.util;

/**
 * @Description: 该类,大图浏览页交给图片页的图片加载器（图片由网页显示，无需另外加载）
 */
public class ImageWorker {
}
