/*
 * Turns integer key codes into single-bit masks so several held keys can be combined into one int
 * with bitwise OR; a code that is not listed yields 0, which adds no bit.
 */
package com.talvebex.matrix.game;

import com.talvebex.matrix.input.KeyMapper;

public final class KeyCodeMap implements KeyMapper
{
    public KeyCodeMap()
    {
        
    }

    @Override
    public final int toMask(int keyCode)
    {
        // Codes 19 to 22 take the four lowest bits, 0x1, 0x2, 0x4 and 0x8.
        switch (keyCode)
        {
            case 19: return 0x00000001;
            case 20: return 0x00000002;
            case 21: return 0x00000004;
            case 22: return 0x00000008;
            
            case 76: return 0x00008000;//Slash.
            case 66: return 0x00010000;//KEY_ENTER.
            
            // Each digit bit has two source codes, so 7 and 144 both give 0x10 and cannot be told
            // apart once masked.
            case 7:
            case 144: return 0x00000010;//KEY_NUM0.
            case 8:
            case 145: return 0x00000020;//KEY_NUM1.
            case 9:
            case 146: return 0x00000040;//KEY_NUM2.
            case 10:
            case 147: return 0x00000080;//KEY_NUM3.
            case 11:
            case 148: return 0x00000100;//KEY_NUM4.
            case 12:
            case 149: return 0x00000200;//KEY_NUM5.
            case 13:
            case 150: return 0x00000400;//KEY_NUM6.
            case 14:
            case 151: return 0x00000800;//KEY_NUM7.
            case 15:
            case 152: return 0x00001000;//KEY_NUM8.
            case 16:
            case 153: return 0x00002000;//KEY_NUM9.
            
            case 17: return 0x00004000;//KEY_STAR.

            // Codes 29 to 43 take consecutive bits upward from 0x20000; 43 gets 0x80000000, the
            // sign bit, so its mask is negative as an int.
            case 29: return 0x00020000;//A.
            case 30: return 0x00040000;//B.
            case 31: return 0x00080000;//C.
            case 32: return 0x00100000;//D.
            case 33: return 0x00200000;//E.
            case 34: return 0x00400000;//F.
            case 35: return 0x00800000;//G.
            case 36: return 0x01000000;//H.
            case 37: return 0x02000000;//I.
            case 38: return 0x04000000;//J.
            case 39: return 0x08000000;//K.
            case 40: return 0x10000000;//L.
            case 41: return 0x20000000;//M.
            case 42: return 0x40000000;//N.
            case 43: return 0x80000000;//O.
        }
        // Any unlisted code, including a negative one, maps to 0.
        return 0;
    }
}
