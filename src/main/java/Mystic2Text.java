/**
 * The game's texts, read through Mystic2Canvas.prepareTextoutput. nr 1 is the instructions,
 * chapter*10 the chapter card, chapter*10+1 and +2 the king before and after the chapter's tasks,
 * 9 the king sending the hero on, 90 the epilogue; 5 to 8 and the other numbers are the NPCs.
 */
class Mystic2Text {

    /**
     * Holds no state; every text comes from the switch in getOutput.
     */
    Mystic2Text() {
    }

    public String getOutput(int nr) {
        switch (nr) {
            // The key guide. NewGameTest checks that the shown text starts with these opening
            // words, so changing them breaks that test.
            case 1:
                return "欢迎来到神秘群岛! 2/4/6/8: 走路。5: 打开菜单, 确定, 翻页。1: 选择攻击方式。3: 释放魔法。菜单里用4/6翻页。走向敌人就会攻击它。";
            // 5 to 8 carry no chapter tens and serve every island: an NPC agreeing to follow, the
            // thanks once outside, a farewell, and an NPC handing over an item.
            case 5:
                return "好的, 我跟着你。请带我走到地牢的出口。";
            case 6:
                return "我们终于出来了! 谢谢你救了我。";
            case 7:
                return "谢谢你的帮助, 祝你一路顺风!";
            case 8:
                return "这个东西给你, 也许对你有用。";
            case 9:
                return "这里的事情都办完了。船已经准备好了, 去下一个岛吧!";
            // The tests compare the trimmed shown text with these strings, so spaces at the ends
            // may change but the words may not.
            case 10:
                return "你的船靠在了第一个岛的岸边。听说这里的国王正在寻找一位勇士。先去城里见国王吧。";
            case 11:
                return "欢迎, 年轻的勇士。卫队的队长在地牢里丢了他的剑, 另一个地牢里还有人被困住了。去帮助他们吧!";
            case 12:
                return "队长拿回了他的剑, 被困的人也回家了。你做得很好!";
            case 13:
                return "我是卫队的队长。我的剑丢在另一个地牢里了, 你能帮我找回来吗?";
            case 14:
                return "这就是我的剑! 太谢谢你了。";
            case 15:
                return "救命! 我迷路了, 请带我离开这个地牢。";
            case 20:
                return "第二个岛上非常寒冷, 大雪常常下个不停。国王在城里等你。";
            case 21:
                return "我的三个子民被困在地牢里。其中一个还丢了他的皮波。请把他们都带回来!";
            case 22:
                return "我的子民都平安回来了。谢谢你, 勇士!";
            case 23:
                return "我的皮波不见了! 它一定就在这个地牢的某个地方。请帮我找到它!";
            case 24:
                return "你找到了皮波! 现在请带我们离开这里。";
            case 25:
                return "终于有人来了! 请带我离开这里。";
            case 30:
                return "第三个岛是一片炎热的沙漠。这里的国王想要一张古老的地图。";
            case 31:
                return "古老的地图被撕成了两半, 藏在地牢里。把两角都找回来吧!";
            case 32:
                return "地图又完整了! 现在我知道下一个岛在哪里了。";
            case 33:
                return "我在这里找到了地图的一角。拿去吧, 国王需要它。";
            case 34:
                return "这是地图的另一角。把它交给国王吧。";
            case 40:
                return "第四个岛上的怪物越来越多。国王有事情要拜托你。";
            case 41:
                return "怪物把四个村民抓进了地牢。请把他们都救出来!";
            case 42:
                return "四个村民都回家了。全岛的人都感谢你!";
            case 43:
                return "怪物抓住了我们! 请带我回到出口。";
            case 50:
                return "第五个岛又热又干。岛上的猴王好像知道一个秘密。";
            case 51:
                return "地牢里住着一只饥饿的猴王。带一串香蕉给他吧。";
            case 52:
                return "猴王把秘密告诉了你。你可以继续旅行了。";
            case 53:
                return "我好饿啊... 给我一串香蕉, 我就告诉你一个秘密。";
            case 54:
                return "香蕉! 谢谢你! 秘密就是: 最后的岛在火山里。";
            case 60:
                return "第六个岛很安静。国王的使者很久没有回来了。";
            case 61:
                return "我的使者去了地牢, 一直没有回来。去看看他怎么样了。";
            case 62:
                return "使者平安无事, 太好了!";
            case 63:
                return "你找到我了! 请告诉国王我平安无事。";
            case 70:
                return "第七个岛的天气又冷又湿。这里的人都很害怕。";
            case 71:
                return "我的女儿和三个卫兵被关在地牢里。请把他们带回来!";
            case 72:
                return "我的女儿回来了! 我永远不会忘记你。";
            case 73:
                return "我被困在这里很久了, 请带我出去!";
            case 74:
                return "我是国王的女儿。请带我离开这个可怕的地方。";
            case 80:
                return "最后一个岛是一座火山。所有的怪物都从这里来。";
            case 81:
                return "最后一个囚犯还在火山的地牢里。救出他, 群岛就自由了!";
            case 82:
                return "你救出了最后一个囚犯。群岛自由了!";
            case 83:
                return "我是最后一个被关在这里的人, 快带我出去吧!";
            // Reached after the last chapter, when chapter becomes 9; PlayTest expects this text
            // at that point.
            case 90:
                return "你解救了所有的岛屿。群岛终于恢复了和平, 人们会永远记住你的名字。";
        }
        // Any number without a case, such as 0, 2 to 4 or 16, yields the empty string rather than
        // null, so callers may call trim on any result.
        return "";
    }
}
