package com.home.playhome.main.retrofit.base;

/**
 * The Retrofit models use the same envelope as com.home.playhome.base.model.BaseModel.
 */
public class BaseModel extends com.home.playhome.base.model.BaseModel {
}
