/*
 * Reads the bundled "/cfg" resource as key:value lines into Config settings, then works out the
 * referral code, server and upload addresses, and opens the splash screen. readResource turns a
 * jar resource into a string, or null when it cannot be read. startGame must finish filling Config
 * before the splash screen starts, because later screens read those Config fields.
 */
package net.norvovo;

import java.io.InputStream;

import dalnerel.controller.IMainMIDlet;

import unnamed.Config;
import unnamed.Formatter;
import unnamed.Tokenizer;

public class Bem extends IMainMIDlet
{

    public Bem()
    {
    }

    protected final void startGame()
    {
        String s;
        // When the config resource is missing, the whole block is skipped and each Config field
        // keeps its earlier value.
        if((s = readResource("/cfg")) != null)
        {
            Tokenizer tokenizer = new Tokenizer(s, "\n");
            try
            {
                while(tokenizer.hasMoreTokens()) 
                {
                    String as[];
                    // Each line is trimmed and split on ':'. Only lines that give exactly two
                    // parts are used, so a blank line or one with no colon is ignored.
                    if((as = Formatter.split(tokenizer.nextToken().trim(), ":")) != null && as.length == 2)
                    {
                        String s3 = as[0].trim();
                        String s2 = as[1].trim();
                        // Keys are compared exactly and case-sensitively, and an unknown key is
                        // ignored. For flag keys only the exact text "true" sets the flag; "TRUE"
                        // or "1" clears it.
                        if(s3.equals("cp"))
                        {
                            Config.appId = s2;
                        } else
                        if(s3.equals("drawlogo"))
                        {
                            Config.online = s2.equals("true");
                        } else
                        if(s3.equals("email"))
                        {
                            Config.supportEmail = s2;
                        } else
                        if(s3.equals("invite"))
                        {
                            Config.musicEnabled = s2.equals("true");
                        } else
                        if(s3.equals("more"))
                        {
                            Config.token = s2;
                        } else
                        if(s3.equals("share"))
                        {
                            Config.referralUrl = s2;
                        } else
                        if(s3.equals("showhelp"))
                        {
                            Config.soundEnabled = s2.equals("true");
                        } else
                        if(s3.equals("thecao"))
                        {
                            Config.vibrateEnabled = s2.equals("true");
                        } else
                        if(s3.equals("tangkoin"))
                        {
                            Config.adsEnabled = s2.equals("true");
                        } else
                        if(s3.equals("version"))
                        {
                            Config.version = s2;
                        }
                    }
                }
            }
            catch(Exception exception) { }
        }
        String s1;
        new StringBuffer("------- Refcode in jad:").append(s1 = getAppProperty("refcode")).toString();
        String s4;
        // A missing ref.dat becomes "", so the rule below then falls back to the jad "refcode"
        // attribute, which can itself be null.
        if((s4 = readResource("/ref.dat")) == null)
        {
            s4 = "";
        }
        new StringBuffer("------- Refcode in jar:").append(s4).toString();
        // a refcode bundled in the jar takes precedence over the jad attribute
        Config.refCode = "".equals(s4) ? s1 : s4;
        Config.server = getAppProperty("server");
        // The upload address is replaced only when the jad has an "upload" attribute; otherwise
        // Config.uploadUrl keeps its existing value.
        if(getAppProperty("upload") != null)
        {
            Config.uploadUrl = getAppProperty("upload");
        }
        // Config is fully filled by this point, so screens started from the splash see the parsed
        // settings.
        SplashScreen mainScreen = new SplashScreen();
        gameThread.startScreen(mainScreen);
    }

    /**
     * Reads the resource one byte at a time and casts each byte to a char, so only single-byte
     * text comes through unchanged. A missing resource gives a null stream, and the
     * NullPointerException from read() is caught, so the method returns null.
     */
    private String readResource(String s)
    {
        InputStream inputstream = getClass().getResourceAsStream(s);
        StringBuffer stringbuffer = new StringBuffer();
        try
        {
            int j;
            while((j = inputstream.read()) != -1) 
            {
                stringbuffer.append((char)j);
            }
        }
        catch(Exception exception)
        {
            return null;
        }
        return stringbuffer.toString();
    }
}
