package com.tortetec.zhongyi.entity;

//上下架商品
public class ProductShelvesResEntity extends BaseResEntity {


    //不返回任何数据，只要操作成功，便代表上架成功
}
