/*
 * Shared holder for the last known map location and the fixed option lists shown in the picker
 * wheels. The lists are read by position, so reordering or inserting entries changes which choice
 * a stored or sent index points to.
 */
package com.pellalio.singlenoble.base

import com.amap.api.location.AMapLocation

/**
 * Current location, intent keys and the choices of the picker wheels.
 */
object Constants {
    /**
     * Mutable and nullable, so readers must handle null until a location has been stored.
     */
    var aMapLocation: AMapLocation? = null

    const val PHOTO_POSITION = "photo_position"

    // Index is the appointment type sent to the server: 0 any, 1..8 the themes.
    val DATE_THEME = listOf("不限", "吃饭", "电影", "旅游", "运动", "娱乐", "电竞", "婚恋", "其他")
    val PROGRAM = listOf("吃饭", "看电影", "旅游", "运动健身", "唱歌", "逛街", "喝咖啡", "打游戏")
    val EXPECT = listOf("交朋友", "谈恋爱", "奔着结婚", "聊得来", "有共同爱好", "旅行伴侣")

    // Career wheel: PROGRAM_DETAIL[i] holds the jobs of PROGRAM_TYPE[i].
    val PROGRAM_TYPE = listOf("IT互联网", "金融", "教育", "医疗", "文化传媒", "服务业", "政府机关", "其他")
    /**
     * Must keep the same count and order as PROGRAM_TYPE, eight groups, because one outer index
     * selects from both lists.
     */
    val PROGRAM_DETAIL = listOf(
        listOf("程序员", "产品经理", "设计师", "运营"),
        listOf("银行职员", "投资顾问", "会计", "保险"),
        listOf("教师", "培训师", "学生"),
        listOf("医生", "护士", "药剂师"),
        listOf("编辑", "记者", "演员", "模特"),
        listOf("销售", "厨师", "导游", "空乘"),
        listOf("公务员", "警察", "军人"),
        listOf("自由职业", "个体经营", "其他")
    )

    val PALCE_LOCATION = listOf("北京", "上海", "广州", "深圳", "成都", "杭州", "西安", "厦门", "三亚", "丽江", "桂林", "拉萨", "青岛", "大理")
    val PALCE_FOREIGN = listOf("日本", "韩国", "泰国", "新加坡", "马尔代夫", "美国", "法国", "英国", "意大利", "澳大利亚")

    val WHAT_EAT_ARRAY = listOf("火锅", "烧烤", "西餐", "日料", "川菜", "粤菜", "海鲜", "自助餐", "小吃")
    val EXPENDITURE = listOf("AA制", "我买单", "你买单")
    val SEX_ARRAY = listOf("不限", "男", "女")
    val SPORT_ARRAY = listOf("跑步", "健身", "游泳", "篮球", "羽毛球", "网球", "瑜伽", "骑行", "爬山")
    val POWERSTATION_ARRAY = listOf("王者荣耀", "和平精英", "英雄联盟", "绝地求生", "DOTA2", "炉石传说")
    val RECREATION_ARRAY = listOf("唱歌", "酒吧", "桌游", "密室逃脱", "剧本杀", "逛街")
    val TRIPTIME_ARRAY = listOf("1天", "2天", "3天", "4-7天", "一周以上")
    val WAY_ARRAY = listOf("飞机", "高铁", "自驾", "火车", "大巴")
    val WEEDING_ARRAY = listOf("相亲", "寻找另一半", "见家长", "奔着结婚去")
    /**
     * Holds 53 entries: index 0 is below 150cm, 1 to 51 are 150cm to 200cm, and 52 is above 200cm.
     * For example, index 21 is 170cm.
     */
    val TALL_ARRAY = listOf("150cm以下") + (150..200).map { "${it}cm" } + "200cm以上"
    /**
     * Holds 63 entries: index 0 is below 40kg, 1 to 61 are 40kg to 100kg, and 62 is above 100kg.
     * For example, index 11 is 50kg.
     */
    val WEIGHT_ARRAY = listOf("40kg以下") + (40..100).map { "${it}kg" } + "100kg以上"
    val SALARY_ARRAY = listOf("3000以下", "3000-5000", "5000-8000", "8000-12000", "12000-20000", "20000以上")
    val EDUCATION_ARRAY = listOf("高中及以下", "大专", "本科", "硕士", "博士")
    // Also used for the house wheel.
    val CAR_ARRAY = listOf("有", "无")
}
