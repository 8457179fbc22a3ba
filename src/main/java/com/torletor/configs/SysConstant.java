package com.torletor.configs;

/**
 * configs配置类
 */
public interface SysConstant {
	
	/**SD卡 分别区分上传语音、图片*/
	int FILE_SAVE_TYPE_IMAGE = 19;
	/**
	 * Type codes; the image and audio values must stay distinct.
	 */
	int FILE_SAVE_TYPE_AUDIO = 20;

	/**图片最大上传张数*/
	int MAX_SELECT_IMAGE_COUNT = 6;
	/**语音消息录音最大时间*/
	float	MAX_SOUND_RECORD_TIME = 10;
}
