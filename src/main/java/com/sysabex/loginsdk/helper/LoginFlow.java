package com.sysabex.loginsdk.helper;

public enum LoginFlow
{

  NON_LOGIN("0", "flow0"), // Giriş yok
  OTP_LOGIN("1", "flow1"), // OTP ile girilen sayfa
  EMAIL_LOGIN_WITHOUT_OTP("2", "flow2"), // LDAP ile giris yapilmis fakat Otp yapilmamis
  EMAIL_LOGIN("3", "flow3"), // e-mail ile girilmişse
  REMEMBER_ME_LOGIN("4", "flow4"); // beni hatirla ile girilmişse

  private String loginFlow;
  private String level;

  LoginFlow(String level, String loginFlow)
  {
    this.level = level;
    this.loginFlow = loginFlow;
  }

  public String getLoginFlow()
  {
    return loginFlow;
  }

  public String getLevel()
  {
    return level;
  }

  /**
   * This matches the "flowN" string, not the level. Unknown or null input falls back to NON_LOGIN.
   */
  public static LoginFlow findByLoginFlow(String flow)
  {
    for (int i = 0; i < values().length; i++)
    {
      if (values()[i].getLoginFlow().equals(flow))
      {
        return values()[i];
      }
    }
    return NON_LOGIN;
  }
}
