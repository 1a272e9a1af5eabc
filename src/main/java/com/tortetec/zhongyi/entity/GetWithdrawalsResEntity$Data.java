package com.tortetec.zhongyi.entity;
