package com.dradavan.common;

public class CommonDefine
{
  public static boolean debugEnabled = false;
  public static boolean testMode = false;
  
  /**
   * Each constant has an id, a display name and a resource id. Ids don't follow declaration order:
   * NONE is -1 and DRADAVAN_TOOLS, declared last, is 0, so ordinal() and getId() differ.
   */
  public static enum FolderSortFlag
  {
    NONE(-1, "", 2131427457),
    SNS_COMMUNICATION(1, "\u793e\u4ea4\u901a\u8baf", 2131427449),
    NEWS(2, "\u65b0\u95fb\u9605\u8bfb", 2131427450),
    EASY_LIFE(3, "\u5feb\u6377\u751f\u6d3b", 2131427451),
    SHOPPING(4, "\u8d2d\u7269", 2131427456),
    GAME(5, "\u6e38\u620f", 2131427455),
    VIDEO_AUDIO(6, "\u5f71\u97f3", 2131427448),
    TOOLS(7, "\u5de5\u5177", 2131427452),
    PHOTOGRAPHY(8, "\u6444\u5f71\u7f8e\u5316", 2131427453),
    ENTERTAINMENT(9, "\u4f11\u95f2\u5a31\u4e50", 2131427454),
    DRADAVAN_TOOLS(0, "Dradavan\u5de5\u5177\u7bb1", 2131427447);

    private String name;
    private int id;
    private int resId;

    private FolderSortFlag(int id, String name, int resId)
    {
      this.id = id;
      this.name = name;
      this.resId = resId;
    }
    
    public int getId()
    {
      return this.id;
    }
    
    public String getName()
    {
      return this.name;
    }
    
    public int getResId()
    {
      return this.resId;
    }
  }
  
  public static enum InfoType
  {
    MISSED_CALL,
    UNREAD_MESSAGE
  }
}
