package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;

public class HarmonyAUTH {

    /**
     *
     *
     * @param server_handle              A HarmonyServerHandle instance. (input)
     * @param class_index                (input)
     * @param classname                  (output)
     * @param short_description          (output)
     * @param long_description           (output)
     * @param ticket                     Nonblocking ticket. (input)
     * @return                           Completion code
     */

public int trpc_blocking_AUTH_getClassInfo(
        HarmonyServerHandle server_handle,
        int class_index,
        byte[] classname,
        byte[] short_description,
        byte[] long_description,
        HarmonyNBTicket ticket)
{
    HarmonyServerHandle sh                       = server_handle;
    int feature_level                            = 0;
    int encrypt                                  = 0;
    boolean zero_terminator                      = false;
    byte[] input                                 = null;
    int input_index                              = 0;
    int input_length                             = 0;
    byte[] output                                = null;
    int output_length                            = 0;
    int output_index                             = 0;
    int return_value                             = 0;
    long client_fish                             = 0;
    String fp1                                   = "3889e2aea61982d1c12c6f02e3452d6e";
    String fp2                                   = "52d77090fff8198642a51c3b4a67e73c";
    int abort                                    = 0;

    // make sure that server handle is not null.
    if (sh == null) return -12;

    // the fingerprint is looked up once; 0 means the call is unsupported, -2 means look it up again next time.
    if (trpc_blocking_AUTH_getClassInfo_fingerprint == -1)
    {
        trpc_blocking_AUTH_getClassInfo_fingerprint = sh.trpc_client_fingerprint_lookup(fp1, fp2);
    }

    if (trpc_blocking_AUTH_getClassInfo_fingerprint == 0) return -99;

    if (trpc_blocking_AUTH_getClassInfo_fingerprint == -2) trpc_blocking_AUTH_getClassInfo_fingerprint = -1;

    synchronized (sh.fish_state_mutex)
    {
        client_fish = EFRPCUtility.getFishCounter(sh);

        feature_level = sh.trpc_version;
        encrypt = sh.encrypt;
        zero_terminator = sh.zero_terminator;

        input_length = 0;

        // room for the class index
        input_length += 4;

        // one tag byte per string argument
        input_length += 3;

        if (input_length > 0) input                           = new byte[input_length];

        input_index                                         = 0;

        if (long_description == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        if (short_description == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        if (classname == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        EFRPCUtility.int32ToBuffer(input,input_index,class_index,feature_level,sh,encrypt);

        input_index += 4;

        if (input_index != input_length)
        {
            System.err.println ("AUTH_getClassInfo: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

        {
                int[] return_code_return = new int[1];
                return_code_return[0] = 0;

                if (abort != 0)
                {
                    return_code_return[0] = -89;
                    output = null;
                }

                if (sh.m_socket == null)
                {
                    return_code_return[0] = -88;
                    output = null;
                }

                if (return_code_return[0] == 0)
                {
                    if (trpc_blocking_AUTH_getClassInfo_fingerprint == 1) output = sh.m_socket.trpc_call("AUTH_getClassInfo", input, return_code_return, feature_level, 1, 2, sh.timeout, 0, client_fish,"match",ticket);
                    else output = sh.m_socket.trpc_call("AUTH_getClassInfo", input, return_code_return, feature_level, 1, 2, sh.timeout, 0, client_fish,fp2,ticket);
                }

                if (output != null)
                {
                    output_length = output.length;
                }
                else if (return_code_return[0] >= 0)
                {
                    return_code_return[0] = -1030;
                }

                if (return_code_return[0] < 0)
                {
                    output_length = return_code_return[0];
                    if      (output_length == -2)    return_value = -2;
                    else if (output_length == -4)    return_value = -99;
                    else if (output_length == -90)   return_value = -102;
                    else if (output_length == -1027) return_value = -103;
                    else if (output_length == -1030) return_value = -10;
                    else if (output_length == -1035) return_value = -60;
                    else if (output_length == -89)   return_value = -41;
                    else if (output_length == -88)   return_value = -12;
                    else if (output_length == -87)   return_value = -24;
                    else                             return_value = -100;
                }
            }

        if (output_length >= 0)
        {
            output_index = 0;

            return_value        = EFRPCUtility.bufferToint32(output, output_index, feature_level,sh,encrypt);

            output_index += 4;

            if (output[output_index++] != 0)
            {
                int[] String_return_length = new int[1];
                byte[] String_return = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,sh,String_return_length,encrypt);
                if (long_description == null || String_return.length > long_description.length) return -3;
                System.arraycopy(String_return, 0, long_description, 0, String_return.length);
                output_index += String_return_length[0];
            }

            if (output[output_index++] != 0)
            {
                int[] String_return_length = new int[1];
                byte[] String_return = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,sh,String_return_length,encrypt);
                if (short_description == null || String_return.length > short_description.length) return -3;
                System.arraycopy(String_return, 0, short_description, 0, String_return.length);
                output_index += String_return_length[0];
            }

            if (output[output_index++] != 0)
            {
                int[] String_return_length = new int[1];
                byte[] String_return = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,sh,String_return_length,encrypt);
                if (classname == null || String_return.length > classname.length) return -3;
                System.arraycopy(String_return, 0, classname, 0, String_return.length);
                output_index += String_return_length[0];
            }

            if (output_index != output_length)
            {
                System.err.println("AUTH_getClassInfo: ERROR: output_index " + output_index + " != output_length " + output_length);
                return_value = -3;
            }
        }
    }

    return (return_value);
}

private int trpc_blocking_AUTH_getClassInfo_fingerprint = -1;

public static class trpc_nonblocking_AUTH_getClassInfo extends Thread
{
   HarmonyServerHandle server_handle;
   int class_index;
   byte[] classname;
   byte[] short_description;
   byte[] long_description;
   HarmonyNBTicket nbticket;
   int trpc_use_backwards;
   private final HarmonyAUTH auth;

   public trpc_nonblocking_AUTH_getClassInfo(HarmonyAUTH l_auth,
          HarmonyServerHandle l_server_handle,
          int l_class_index,
          byte[] l_classname,
          byte[] l_short_description,
          byte[] l_long_description,
          HarmonyNBTicket l_nbticket,
          int l_trpc_use_backwards)
   {
      super("trpc_nonblocking_AUTH_getClassInfo_thread");
      auth = l_auth;
      server_handle = l_server_handle;
      class_index = l_class_index;
      classname = l_classname;
      short_description = l_short_description;
      long_description   = l_long_description;
      nbticket                   = l_nbticket;
      trpc_use_backwards         = l_trpc_use_backwards;
   }

   public void free()
   {
      server_handle = null;
      classname = null;
      short_description = null;
      long_description   = null;
      nbticket         = null;
   }

   public void run()
   {
      int return_code = 0;

      {
        // call through to the blocking version of this function
        if (trpc_use_backwards == 0)
        {
           return_code =
           auth.trpc_blocking_AUTH_getClassInfo(
              server_handle,
          class_index,
          classname,
          short_description,
          long_description,
          nbticket);

        }
        else
        {
           // call through to the blocking backwards version of this function

                return_code = new BridgeAUTH(). getClassInfo(
                    server_handle,
          class_index,
          classname,
          short_description,
          long_description,
          nbticket);
        }
      }
      if (nbticket != null)  nbticket.finished(return_code);
      free();
   }
}



/**
 *
 *
 * @param server_handle              A HarmonyServerHandle instance. (input)
 * @param class_index                (input)
 * @param classname                  (output)
 * @param short_description          (output)
 * @param long_description           (output)
 * @param ticket                     Nonblocking ticket. If null, then method blocks until operation is complete,
 *                                   if not null then non blocking method. (input)
 * @return                           Completion code
 */

public int getClassInfo(
        HarmonyServerHandle server_handle,
        int class_index,
        byte[] classname,
        byte[] short_description,
        byte[] long_description,
        HarmonyNBTicket ticket)
{
    int r                              = 0;
    int trpc_use_backwards             = 0; // whether or not we are using the backwards-compatible interface
    int return_value                   = 0;

    if (server_handle != null && server_handle.backwards == true)
       trpc_use_backwards = 1;

    if (return_value == 0)
    {
        // Do the function entry here.
        if (ticket == null)
        {


            if (trpc_use_backwards != 0)
            {
                r = new BridgeAUTH(). getClassInfo(
                    server_handle,
          class_index,
          classname,
          short_description,
          long_description,
          ticket);
           }
           else
           {
            HarmonyNBTicket l_nbticket = new HarmonyNBTicket();

            trpc_nonblocking_AUTH_getClassInfo nb_calll = new trpc_nonblocking_AUTH_getClassInfo(this, server_handle,
          class_index,
          classname,
          short_description,
          long_description,
          l_nbticket,
          trpc_use_backwards);
            nb_calll.start();


            l_nbticket.block();

            l_nbticket.cancel();

            double percentage_completed[]             = new double[1];
            int bytes_transferred[]                   = new int[1];
            int return_code_return[]                  = new int[1];

            l_nbticket.check_progress(percentage_completed, bytes_transferred, return_code_return);

            r = return_code_return[0];
         }
      }
      else
      {
         r                    = 0;
         ticket.server_handle = server_handle;

         server_handle.addFunction( new trpc_nonblocking_AUTH_getClassInfo(this, server_handle,
          class_index,
          classname,
          short_description,
          long_description,
          ticket,
          trpc_use_backwards));
      }
   }
   return(r);
}

/**
 *
 *
 * @param server_handle              A HarmonyServerHandle instance. (input)
 * @param classes                    The names of Harmony classes. (output)
 * @param short_descriptions         The short descriptions of Harmony classes. (output)
 * @param long_descriptions          The long descriptions of Harmony classes. (output)
 * @param num_classes                (output)
 * @param ticket                     Nonblocking ticket. (input)
 * @return                           Completion code
 */

public int trpc_blocking_AUTH_getClassInfoAll(
        HarmonyServerHandle server_handle,
        byte[][] classes,
        byte[][] short_descriptions,
        byte[][] long_descriptions,
        int[] num_classes,
        HarmonyNBTicket ticket)
{
    HarmonyServerHandle sh                       = server_handle;
    int feature_level                            = 0;
    int encrypt                                  = 0;
    boolean zero_terminator                      = false;
    byte[] input                                 = null;
    int input_index                              = 0;
    int input_length                             = 0;
    byte[] output                                = null;
    int output_length                            = 0;
    int output_index                             = 0;
    int return_value                             = 0;
    byte element_tag                             = 16;
    long client_fish                             = 0;
    String fp1                                   = "0d983faaecaf7ead573d36c6b0b9ce8e";
    String fp2                                   = "510a9be420cf21b7d1e78bc30278ce92";
    int abort                                    = 0;

    // make sure that server handle is not null.
    if (sh == null) return -12;

    // the fingerprint is looked up once; 0 means the call is unsupported, -2 means look it up again next time.
    if (trpc_blocking_AUTH_getClassInfoAll_fingerprint == -1)
    {
        trpc_blocking_AUTH_getClassInfoAll_fingerprint = sh.trpc_client_fingerprint_lookup(fp1, fp2);
    }

    if (trpc_blocking_AUTH_getClassInfoAll_fingerprint == 0) return -99;

    if (trpc_blocking_AUTH_getClassInfoAll_fingerprint == -2) trpc_blocking_AUTH_getClassInfoAll_fingerprint = -1;

    synchronized (sh.fish_state_mutex)
    {
        client_fish = EFRPCUtility.getFishCounter(sh);

        feature_level = sh.trpc_version;
        encrypt = sh.encrypt;
        zero_terminator = sh.zero_terminator;

        input_length = 0;

        // one tag byte per argument
        input_length += 4;

        if (num_classes != null)
        {
            input_length += 4;
        }

        if (input_length > 0) input                           = new byte[input_length];
        input_index                                         = 0;

        if(num_classes == null)
            input[input_index++] = 0;
        else
        {
            input[input_index++] = 16;

            EFRPCUtility.int32ToBuffer(input,input_index,num_classes[0],feature_level,sh,encrypt);
            input_index += 4;
        }

        if (long_descriptions == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        if (short_descriptions == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        if (classes == null)
            input[input_index++] = 0;
        else
            input[input_index++] = 16;

        if (input_index != input_length)
        {
            System.err.println ("AUTH_getClassInfoAll: ERROR: input_index " + input_index + " != input_length " + input_length);
        }

        {
                int[] return_code_return = new int[1];
                return_code_return[0] = 0;

                if (abort != 0)
                {
                    return_code_return[0] = -89;
                    output = null;
                }

                if (sh.m_socket == null)
                {
                    return_code_return[0] = -88;
                    output = null;
                }

                if (return_code_return[0] == 0)
                {
                    if (trpc_blocking_AUTH_getClassInfoAll_fingerprint == 1) output = sh.m_socket.trpc_call("AUTH_getClassInfoAll", input, return_code_return, feature_level, 1, 2, sh.timeout, 0, client_fish,"match",ticket);
                    else output = sh.m_socket.trpc_call("AUTH_getClassInfoAll", input, return_code_return, feature_level, 1, 2, sh.timeout, 0, client_fish,fp2,ticket);
                }

                if (output != null)
                {
                    output_length = output.length;
                }
                else if (return_code_return[0] >= 0)
                {
                    return_code_return[0] = -1030;
                }

                if (return_code_return[0] < 0)
                {
                    output_length = return_code_return[0];
                    if      (output_length == -2)    return_value = -2;
                    else if (output_length == -4)    return_value = -99;
                    else if (output_length == -90)   return_value = -102;
                    else if (output_length == -1027) return_value = -103;
                    else if (output_length == -1030) return_value = -10;
                    else if (output_length == -1035) return_value = -60;
                    else if (output_length == -89)   return_value = -41;
                    else if (output_length == -88)   return_value = -12;
                    else if (output_length == -87)   return_value = -24;
                    else                             return_value = -100;
                }
            }

        if (output_length >= 0)
        {
            output_index = 0;

            return_value        = EFRPCUtility.bufferToint32(output, output_index, feature_level,sh,encrypt);

            output_index += 4;

            if (num_classes != null)
            {
                if (output[output_index++] == 0)   num_classes = null;
                else {
                    num_classes[0] = EFRPCUtility.bufferToint32(output, output_index, feature_level,sh,encrypt);
                    output_index += 4;
                }
            }
            else if (output[output_index++] != 0)
                output_index += 4;

            if (output[output_index++] != 0)
            {
                if (num_classes == null || long_descriptions == null
                        || num_classes[0] < 0 || num_classes[0] > long_descriptions.length) return -3;
                for(int index = 0; index < num_classes[0]; index++)
                {
                    // from version 2 on every element has its own tag byte
                    if (feature_level >= 2)
                        element_tag = output[output_index++];
                    if(element_tag == 0)        long_descriptions[index] = null;
                    else
                    {
                        int[] String_return_length = new int[1];
                        long_descriptions[index] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,sh,String_return_length,encrypt);
                        output_index += String_return_length[0];
                    }
                }
            }

            if (output[output_index++] != 0)
            {
                if (num_classes == null || short_descriptions == null
                        || num_classes[0] < 0 || num_classes[0] > short_descriptions.length) return -3;
                for(int index = 0; index < num_classes[0]; index++)
                {
                    if (feature_level >= 2)
                        element_tag = output[output_index++];
                    if(element_tag == 0)        short_descriptions[index] = null;
                    else
                    {
                        int[] String_return_length = new int[1];
                        short_descriptions[index] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,sh,String_return_length,encrypt);
                        output_index += String_return_length[0];
                    }
                }
            }

            if (output[output_index++] != 0)
            {
                if (num_classes == null || classes == null
                        || num_classes[0] < 0 || num_classes[0] > classes.length) return -3;
                for(int index = 0; index < num_classes[0]; index++)
                {
                    if (feature_level >= 2)
                        element_tag = output[output_index++];
                    if(element_tag == 0)        classes[index] = null;
                    else
                    {
                        int[] String_return_length = new int[1];
                        classes[index] = EFRPCUtility.bufferToString(output, output_index, zero_terminator, feature_level,sh,String_return_length,encrypt);
                        output_index += String_return_length[0];
                    }
                }
            }

            if (output_index != output_length)
            {
                System.err.println("AUTH_getClassInfoAll: ERROR: output_index " + output_index + " != output_length " + output_length);
                return_value = -3;
            }
        }
    }

    return (return_value);
}

private int trpc_blocking_AUTH_getClassInfoAll_fingerprint = -1;

public static class trpc_nonblocking_AUTH_getClassInfoAll extends Thread
{
   HarmonyServerHandle server_handle;
   byte[][] classes;
   byte[][] short_descriptions;
   byte[][] long_descriptions;
   int[] num_classes;
   HarmonyNBTicket nbticket;
   int trpc_use_backwards;
   private final HarmonyAUTH auth;

   public trpc_nonblocking_AUTH_getClassInfoAll(HarmonyAUTH l_auth,
          HarmonyServerHandle l_server_handle,
          byte[][] l_classes,
          byte[][] l_short_descriptions,
          byte[][] l_long_descriptions,
          int[] l_num_classes,
          HarmonyNBTicket l_nbticket,
          int l_trpc_use_backwards)
   {
      super("trpc_nonblocking_AUTH_getClassInfoAll_thread");
      auth = l_auth;
      server_handle = l_server_handle;
      classes = l_classes;
      short_descriptions = l_short_descriptions;
      long_descriptions   = l_long_descriptions;
      num_classes = l_num_classes;
      nbticket                   = l_nbticket;
      trpc_use_backwards         = l_trpc_use_backwards;
   }

   public void free()
   {
      server_handle = null;
      classes = null;
      short_descriptions = null;
      long_descriptions   = null;
      nbticket         = null;
   }

   public void run()
   {
      int return_code = 0;

      {
        // call through to the blocking version of this function
        if (trpc_use_backwards == 0)
        {
           return_code =
           auth.trpc_blocking_AUTH_getClassInfoAll(
              server_handle,
          classes,
          short_descriptions,
          long_descriptions,
          num_classes,
          nbticket);

        }
        else
        {
           // call through to the blocking backwards version of this function

                return_code = new BridgeAUTH(). getClassInfoAll(
                    server_handle,
          classes,
          short_descriptions,
          long_descriptions,
          num_classes,
          nbticket);
        }
      }
      if (nbticket != null)  nbticket.finished(return_code);
      free();
   }
}



/**
 *
 *
 * @param server_handle              A HarmonyServerHandle instance. (input)
 * @param classes                    The names of Harmony classes. (output)
 * @param short_descriptions         The short descriptions of Harmony classes. (output)
 * @param long_descriptions          The long descriptions of Harmony classes. (output)
 * @param num_classes                (output)
 * @param ticket                     Nonblocking ticket. If null, then method blocks until operation is complete,
 *                                   if not null then non blocking method. (input)
 * @return                           Completion code
 */

public int getClassInfoAll(
        HarmonyServerHandle server_handle,
        byte[][] classes,
        byte[][] short_descriptions,
        byte[][] long_descriptions,
        int[] num_classes,
        HarmonyNBTicket ticket)
{
    int r                              = 0;
    int trpc_use_backwards             = 0; // whether or not we are using the backwards-compatible interface
    int return_value                   = 0;

    if (server_handle != null && server_handle.backwards == true)
       trpc_use_backwards = 1;

    if (return_value == 0)
    {
        // Do the function entry here.
        if (ticket == null)
        {


            if (trpc_use_backwards != 0)
            {
                r = new BridgeAUTH(). getClassInfoAll(
                    server_handle,
          classes,
          short_descriptions,
          long_descriptions,
          num_classes,
          ticket);
           }
           else
           {
            HarmonyNBTicket l_nbticket = new HarmonyNBTicket();

            trpc_nonblocking_AUTH_getClassInfoAll nb_calll = new trpc_nonblocking_AUTH_getClassInfoAll(this, server_handle,
          classes,
          short_descriptions,
          long_descriptions,
          num_classes,
          l_nbticket,
          trpc_use_backwards);
            nb_calll.start();


            l_nbticket.block();

            l_nbticket.cancel();

            double percentage_completed[]             = new double[1];
            int bytes_transferred[]                   = new int[1];
            int return_code_return[]                  = new int[1];

            l_nbticket.check_progress(percentage_completed, bytes_transferred, return_code_return);

            r = return_code_return[0];
         }
      }
      else
      {
         r                    = 0;
         ticket.server_handle = server_handle;

         server_handle.addFunction( new trpc_nonblocking_AUTH_getClassInfoAll(this, server_handle,
          classes,
          short_descriptions,
          long_descriptions,
          num_classes,
          ticket,
          trpc_use_backwards));
      }
   }
   return(r);
}

}
