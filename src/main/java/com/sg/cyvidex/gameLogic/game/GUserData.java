/*
 * Loads each plane's collision rectangles and weapon data from a binary stream into a static table
 * of USER_COUNT entries, each holding five levels. The getters index that table by the current
 * plane and level from GPlayData. updateUser pushes the current level's hit area and shooter into
 * the scene's user plane. loadData must run before any getter, or the static table is still null.
 */
package com.sg.cyvidex.gameLogic.game;

import com.sg.cyvidex.core.util.GTools;
import com.sg.cyvidex.gameLogic.flyer.plane.UserPlane;
import com.sg.cyvidex.gameLogic.scene.mainScene.GScene;

import java.io.DataInputStream;

public class GUserData {

    public static final int USER_COUNT =4;
    private int[][]hitArea=new int[5][4];
    private int[][]shooter=new int[5][];

    private static GUserData[]data;

    /**
     * Stream layout: one leading short that is skipped, then for each plane five records, each
     * made of four shorts, a short byte count and that many UTF-8 bytes holding comma-separated
     * integers. Any exception is only printed, which can leave the table partly filled.
     */
    public static void loadData(DataInputStream dis){
        try{
            dis.readShort();
            data=new GUserData[USER_COUNT];
            for(int i =0 ;i<data.length;i++){
                data[i]=new GUserData();
                for(int j=0;j<=4;j++){
                    data[i].hitArea[j][0]=dis.readShort();
                    data[i].hitArea[j][1]=dis.readShort();
                    data[i].hitArea[j][2]=dis.readShort();
                    data[i].hitArea[j][3]=dis.readShort();
                    byte[]strBuff=new byte[dis.readShort()];
                    dis.readFully(strBuff);
                    String[]array=GTools.splitString(new String(strBuff, "UTF-8"), ",");
                    data[i].shooter[j]=GMath.toIntArray(array);
                }
            }
        }catch (Exception e) {
            System.err.println("read user error!");
        }
    }

    public static GUserData getData(int id){
        return data[id];
    }

    public static GUserData getCurPlaneData(){
        return data[GPlayData.getCurPlane()];
    }

    public static int[]getCurShooter(){
        return getCurPlaneData().shooter[GPlayData.getLevel()];
    }

    public static int[]getCurHitArea(){
        return getCurPlaneData().hitArea[GPlayData.getLevel()];
    }

    public static void updateUser(){
        UserPlane user= GScene.getUserPlane();
        user.setHitArea(0, getCurHitArea());
        user.setCurShooter(getCurShooter());
    }
}
