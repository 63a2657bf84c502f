package com.brirolor.harmony_basic;

import com.brirolor.harmony_bridge.BridgeAUTH;
import com.brirolor.harmony_core.EFRPCUtility;
import com.brirolor.harmony_core.HarmonyNBTicket;
import com.brirolor.harmony_core.HarmonyServerHandle;
import com.brirolor.harmony_core.HarmonySessionHandle;

public class HarmonyAUTH {

    ///////////////////////
    // INTERFACE METHODS //
    ///////////////////////

    //
    // authentication subset
    //

    /* ********************************************************************************** */
    /* AUTH_checkAccessByIndex                                                             */
    /*                                                                                    */
    /* tests access to a particular Harmony device and class                               */
    /* ********************************************************************************** */

    public int trpc_blocking_AUTH_checkAccessByIndex (HarmonySessionHandle handle, int device_index, int class_index, byte[] username, boolean[] allowed, HarmonyNBTicket in_nbticket) {
        int status = 0; 
        HarmonyServerHandle session_server_handle = handle.server_handle;
        String mumble="5c05a859acbfda802f27ae11f36e6fa0";
        String M="dabd1febaffd7bc3c0e8d24d3d53e5a2";
        int fish_block_size = 16;
        int fish_error_simulation = 0; // simulate a Fish corruption error 
        if (trpc_blocking_AUTH_checkAccessByIndex_fingerprint == -1) { // get the fingerprint for this function if we don't have it yet
            trpc_blocking_AUTH_checkAccessByIndex_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(mumble, M);
        }
        if (trpc_blocking_AUTH_checkAccessByIndex_fingerprint == 0) { // it no longer exists
            return (-99);
        }
        if (trpc_blocking_AUTH_checkAccessByIndex_fingerprint == -2) { // look it up again next time
            trpc_blocking_AUTH_checkAccessByIndex_fingerprint = -1;
        }    
        if (handle.server_handle == null) {
            return (-12);
        }
        synchronized(session_server_handle.fish_state_mutex) { // synchronize this whole function with the Fish mutex
           long trpc_fish_counter = EFRPCUtility.getFishCounter(session_server_handle);

           // C function parameters we copy to local variables 
           int trpc_version = handle.server_handle.trpc_version;
           int encrypt = handle.server_handle.encrypt;
           boolean zero_terminator = handle.server_handle.zero_terminator;

           int input_index=0;
           int input_length=0;

           // device_index (int)
           input_length = input_length + 4;

           // class_index (int)
           input_length = input_length + 4;

           // secure session handle (int)
           input_length = input_length + 4;

           // presence byte of username
           input_length = input_length + 1;
           if (username != null) {
              input_length = input_length + (EFRPCUtility.bytestrlen(username) + 1);
           }

           // presence byte of allowed
           input_length = input_length + 1;

           byte[] input_buf = null;

           if (input_length > 0) {
               input_buf = new byte[input_length];
           } 

           // now put the real parameters into the buffer 

           if (allowed == null) { input_buf[input_index++] = 0; } else { input_buf[input_index++] = 0x10; }

           if (username == null) { input_buf[input_index++] = 0; } else { input_buf[input_index++] = 0x10; 
               int bytestrlen = EFRPCUtility.bytestrlen(username);

               System.arraycopy(username,0, input_buf, input_index, bytestrlen);
               
           
               if ((trpc_version >= 10) && ( (trpc_version < 12) ? encrypt : 1) == 1) { 
                    input_buf[input_index+bytestrlen] = 0; // put the NUL on!


                    for (int k = input_index; k < input_index + bytestrlen + 1; ++k) {
                        input_buf[k] = EFRPCUtility.encryptByte(input_buf[k],session_server_handle);
                    }
                    input_index += bytestrlen + 1;
                } else {
                    input_index += bytestrlen;
                    input_buf[input_index++] = 0; // output a NUL 
                }
           }

           EFRPCUtility.int32ToBuffer(input_buf, input_index, class_index, trpc_version, session_server_handle, encrypt); input_index += 4;
EFRPCUtility.int32ToBuffer(input_buf, input_index, device_index, trpc_version, session_server_handle, encrypt); input_index += 4;

           // serialize the secure session handle
           EFRPCUtility.int32ToBuffer(input_buf, input_index, handle.secure_handle, trpc_version, session_server_handle, encrypt); input_index += 4; 


           if (input_index != input_length) {
               System.err.println("AUTH_checkAccessByIndex: ERROR: input_index " + 
                                  input_index + " != input_length " + input_length);
           }

           // call the remote procedure

           int output_index=0;
           int output_length=0;

           byte[] output_buf = null;

           int[] in_out_status = new int[1]; 
           in_out_status[0] = (int) 0;

           if (fish_error_simulation != 0) {
                  in_out_status[0] = -89;
                  output_buf = null;
           }

           if (handle.server_handle.m_socket == null) { 
                  in_out_status[0] = -88;
                  output_buf = null;
           }         
           if (in_out_status[0] == 0) {
               if (trpc_blocking_AUTH_checkAccessByIndex_fingerprint == 1) {
                   output_buf = 
                       handle.server_handle.m_socket.trpc_call(
                            "AUTH_checkAccessByIndex",
                            input_buf,
                            in_out_status,
                            trpc_version, 
                            1, // functionVersionNumber 
                            2, // security Level 
                            handle.server_handle.timeout, 
                            0,  // 1 == one-way 
                            trpc_fish_counter,
                            "match",
                            in_nbticket); 
               } else {
                   output_buf = 
                       handle.server_handle.m_socket.trpc_call(
                            "AUTH_checkAccessByIndex",
                            input_buf,
                            in_out_status,
                            trpc_version, 
                            1, // functionVersionNumber 
                            2, // security Level 
                            handle.server_handle.timeout, 
                            0,  // 1 == one-way 
                            trpc_fish_counter, 
                            "dabd1febaffd7bc3c0e8d24d3d53e5a2", // the fingerprint of this function
                            in_nbticket);
               } 
           }
           if (output_buf != null) {
               output_length = output_buf.length; // the length should be the length of the buffer.
           } else {
               if (in_out_status[0] >= 0) {
                   in_out_status[0] = -1030; // no reply and no error reported
               }
           }
           if (in_out_status[0] < 0) { // map the error into return-status form
               if (in_out_status[0] == -2) {
                   status = -2;
               } else if (in_out_status[0] == -4) {
                   status = -99;
               } else if (in_out_status[0] == -90) {
                   status = -102;
               } else if (in_out_status[0] == -1027) {
                   status = -103;
               } else if (in_out_status[0] == -1030) {
                   status = -10;
               } else if (in_out_status[0] == -1035) {
                   status = -60;
               } else if (in_out_status[0] == -89) { // Fish error simulation 
                   status = -41;
               } else if (in_out_status[0] == -88) { // no socket 
                   status = -12;
               } else if (in_out_status[0] == -87) {
                   status = -24;
               
               } else { 
                   status = -100; // unknown error
               }
               output_length = in_out_status[0];

           }
    

           if (output_length>=0) {

            // deserialize the function return value 

               status=EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, session_server_handle, encrypt); output_index+=4;

               // the output arguments are optional
               if ((allowed != null)) {
                    if (output_buf[output_index++] != 0) { allowed[0] = (boolean) EFRPCUtility.bufferToboolean(output_buf, output_index, trpc_version, session_server_handle, encrypt); output_index+=4; }
               } else {
                    if (output_buf[output_index++] != 0)  
                            {output_index += 4; } 
               }


               if (output_index != output_length) {
                   System.err.println("AUTH_checkAccessByIndex: ERROR: output_index " + output_index + " != output_length " + output_length);
                   status = -3;
               }
           }

} // Fish synchronization block

        return status; 
    }


private int trpc_blocking_AUTH_checkAccessByIndex_fingerprint = -1;  /* Java Client integrity check */

public static class trpc_nonblocking_AUTH_checkAccessByIndex extends Thread {
    HarmonySessionHandle handle;
    int device_index;
    int class_index;
    byte[] username;
    boolean[] allowed;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyAUTH owner;

    public trpc_nonblocking_AUTH_checkAccessByIndex(HarmonyAUTH owner, HarmonySessionHandle in_handle, int in_document_index, int in_class_index, byte[] in_username, boolean[] in_allowed, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
        super("trpc_nonblocking_AUTH_checkAccessByIndex_thread");
        this.owner = owner;
        handle = in_handle;
        device_index = in_document_index;
        class_index = in_class_index;
        username = in_username;
        allowed = in_allowed;
        nbticket = in_nbticket;
        trpc_use_backwards = in_trpc_use_backwards;
    }

    public void free() {
        handle = null;
        username = null;
        nbticket  = null;
    }

    public void run() {
        int status = (int) 0;
        if (trpc_use_backwards == 0) {
        status = owner.trpc_blocking_AUTH_checkAccessByIndex (handle,device_index,class_index,username,allowed,nbticket);
        } else {
        status = (new BridgeAUTH()).checkAccessByIndex (handle,device_index,class_index,username,allowed,nbticket);
        }
    
        // change ticket progress to finished 
        if (nbticket != null) { 
            nbticket.finished(status);
        }
        free();
    }
}

public int checkAccessByIndex (HarmonySessionHandle handle,int document_index,int class_index,byte[] username,boolean[] allowed,HarmonyNBTicket  nbticket) {
    
    HarmonyNBTicket new_nbticket = null; 
    int status = 0; 
    int trpc_use_backwards = 0;

    if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
        trpc_use_backwards = 1; 
    } 
    
    if (nbticket == null) { 

        if (trpc_use_backwards != 0) {
            status = (new BridgeAUTH()).checkAccessByIndex(handle,document_index,class_index,username,allowed,nbticket);
        } else {
            new_nbticket = new HarmonyNBTicket();
            trpc_nonblocking_AUTH_checkAccessByIndex t1 = new trpc_nonblocking_AUTH_checkAccessByIndex(this,handle,document_index,class_index,username,allowed,new_nbticket,trpc_use_backwards);
            t1.start(); 
            new_nbticket.block(); 
            new_nbticket.cancel();
            // crunch the ticket
            double percent[] = new double[1];
            int part[] = new int[1];
            int of[] = new int[1];
            new_nbticket.check_progress(percent,part,of); 
            new_nbticket = null;
            status = of[0];
            t1 = null; 
        } 
    } else { 
        // the application has provided a ticket; the thread sets its status when done
        // and the caller polls it with nbticket.check_progress.
        status = 0; 
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_AUTH_checkAccessByIndex t1 = new trpc_nonblocking_AUTH_checkAccessByIndex(this,handle,document_index,class_index,username,allowed,nbticket,trpc_use_backwards);
        handle.server_handle.addFunction(t1);
        t1 = null; 
    } 

    return status; 

}

    /* ********************************************************************************** */
    /* AUTH_checkAccessAll                                                                 */
    /*                                                                                    */
    /* tests access to all classes of a particular Harmony device                          */
    /* ********************************************************************************** */

    public int trpc_blocking_AUTH_checkAccessAll (HarmonySessionHandle handle, int device_index, byte[] username, boolean[] allowed, int[] num_classes, HarmonyNBTicket in_nbticket) {
        int status = 0; 
        HarmonyServerHandle session_server_handle = handle.server_handle;
        String mumble="479bd5463ff7b1891d9d166904044b17";
        String M="41da8293b58fee9647fd9650ae45e766";
        int fish_block_size = 16;
        int fish_error_simulation = 0; // simulate a Fish corruption error 
        if (trpc_blocking_AUTH_checkAccessAll_fingerprint == -1) { // get the fingerprint for this function if we don't have it yet
            trpc_blocking_AUTH_checkAccessAll_fingerprint = handle.server_handle.trpc_client_fingerprint_lookup(mumble, M);
        }
        if (trpc_blocking_AUTH_checkAccessAll_fingerprint == 0) { // it no longer exists
            return (-99);
        }
        if (trpc_blocking_AUTH_checkAccessAll_fingerprint == -2) { // look it up again next time
            trpc_blocking_AUTH_checkAccessAll_fingerprint = -1;
        }    
        if (handle.server_handle == null) {
            return (-12);
        }
        synchronized(session_server_handle.fish_state_mutex) { // synchronize this whole function with the Fish mutex
           long trpc_fish_counter = EFRPCUtility.getFishCounter(session_server_handle);

           // C function parameters we copy to local variables 
           int trpc_version = handle.server_handle.trpc_version;
           int encrypt = handle.server_handle.encrypt;
           boolean zero_terminator = handle.server_handle.zero_terminator;

           int input_index=0;
           int input_length=0;

           // device_index (int)
           input_length = input_length + 4;

           // secure session handle (int)
           input_length = input_length + 4;

           // presence byte of username
           input_length = input_length + 1;
           if (username != null) {
              input_length = input_length + (EFRPCUtility.bytestrlen(username) + 1);
           }

           // presence byte of allowed
           input_length = input_length + 1;

           // presence byte of num_classes
           input_length = input_length + 1;
           if (num_classes != null) {
              input_length = input_length + 4;
           }

           byte[] input_buf = null;

           if (input_length > 0) {
               input_buf = new byte[input_length];
           } 

           // now put the real parameters into the buffer 

           if (num_classes == null) { input_buf[input_index++] = 0; } else { input_buf[input_index++] = 0x10;
               EFRPCUtility.int32ToBuffer(input_buf, input_index, num_classes[0], trpc_version, session_server_handle, encrypt); input_index += 4;
           }

           if (allowed == null) { input_buf[input_index++] = 0; } else { input_buf[input_index++] = 0x10; }

           if (username == null) { input_buf[input_index++] = 0; } else { input_buf[input_index++] = 0x10; 
               int bytestrlen = EFRPCUtility.bytestrlen(username);

               System.arraycopy(username,0, input_buf, input_index, bytestrlen);
               
           
               if ((trpc_version >= 10) && ( (trpc_version < 12) ? encrypt : 1) == 1) { 
                    input_buf[input_index+bytestrlen] = 0; // put the NUL on!


                    for (int k = input_index; k < input_index + bytestrlen + 1; ++k) {
                        input_buf[k] = EFRPCUtility.encryptByte(input_buf[k],session_server_handle);
                    }
                    input_index += bytestrlen + 1;
                } else {
                    input_index += bytestrlen;
                    input_buf[input_index++] = 0; // output a NUL 
                }
           }

           EFRPCUtility.int32ToBuffer(input_buf, input_index, device_index, trpc_version, session_server_handle, encrypt); input_index += 4;

           // serialize the secure session handle
           EFRPCUtility.int32ToBuffer(input_buf, input_index, handle.secure_handle, trpc_version, session_server_handle, encrypt); input_index += 4; 


           if (input_index != input_length) {
               System.err.println("AUTH_checkAccessAll: ERROR: input_index " + 
                                  input_index + " != input_length " + input_length);
           }

           // call the remote procedure

           int output_index=0;
           int output_length=0;

           byte[] output_buf = null;

           int[] in_out_status = new int[1]; 
           in_out_status[0] = (int) 0;

           if (fish_error_simulation != 0) {
                  in_out_status[0] = -89;
                  output_buf = null;
           }

           if (handle.server_handle.m_socket == null) { 
                  in_out_status[0] = -88;
                  output_buf = null;
           }         
           if (in_out_status[0] == 0) {
               if (trpc_blocking_AUTH_checkAccessAll_fingerprint == 1) {
                   output_buf = 
                       handle.server_handle.m_socket.trpc_call(
                            "AUTH_checkAccessAll",
                            input_buf,
                            in_out_status,
                            trpc_version, 
                            1, // functionVersionNumber 
                            2, // security Level 
                            handle.server_handle.timeout, 
                            0,  // 1 == one-way 
                            trpc_fish_counter,
                            "match",
                            in_nbticket); 
               } else {
                   output_buf = 
                       handle.server_handle.m_socket.trpc_call(
                            "AUTH_checkAccessAll",
                            input_buf,
                            in_out_status,
                            trpc_version, 
                            1, // functionVersionNumber 
                            2, // security Level 
                            handle.server_handle.timeout, 
                            0,  // 1 == one-way 
                            trpc_fish_counter, 
                            "41da8293b58fee9647fd9650ae45e766", // the fingerprint of this function
                            in_nbticket);
               } 
           }
           if (output_buf != null) {
               output_length = output_buf.length; // the length should be the length of the buffer.
           } else {
               if (in_out_status[0] >= 0) {
                   in_out_status[0] = -1030; // no reply and no error reported
               }
           }
           if (in_out_status[0] < 0) { // map the error into return-status form
               if (in_out_status[0] == -2) {
                   status = -2;
               } else if (in_out_status[0] == -4) {
                   status = -99;
               } else if (in_out_status[0] == -90) {
                   status = -102;
               } else if (in_out_status[0] == -1027) {
                   status = -103;
               } else if (in_out_status[0] == -1030) {
                   status = -10;
               } else if (in_out_status[0] == -1035) {
                   status = -60;
               } else if (in_out_status[0] == -89) { // Fish error simulation 
                   status = -41;
               } else if (in_out_status[0] == -88) { // no socket 
                   status = -12;
               } else if (in_out_status[0] == -87) {
                   status = -24;
               
               } else { 
                   status = -100; // unknown error
               }
               output_length = in_out_status[0];

           }
    

           if (output_length>=0) {

            // deserialize the function return value 

               status=EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, session_server_handle, encrypt); output_index+=4;

               // the output arguments are optional
               if ((num_classes != null)) {
                    if (output_buf[output_index++] == 0) { num_classes = null; }
                    else { num_classes[0] = EFRPCUtility.bufferToint32(output_buf, output_index, trpc_version, session_server_handle, encrypt); output_index+=4; }
               } else {
                    if (output_buf[output_index++] != 0)  
                            {output_index += 4; } 
               }

               // one flag per class, num_classes[0] of them
               if (output_buf[output_index++] != 0) {
                    int class_count = (num_classes != null) ? num_classes[0] : -1;
                    if ((allowed == null) || (class_count < 0) || (class_count > allowed.length)
                            || ((long) output_index + 4L * class_count > output_length)) {
                        System.err.println("AUTH_checkAccessAll: ERROR: class count " + class_count + " does not fit the reply");
                        status = -3;
                    } else {
                        for (int k = 0; k < class_count; ++k) {
                            allowed[k] = (boolean) EFRPCUtility.bufferToboolean(output_buf, output_index, trpc_version, session_server_handle, encrypt); output_index+=4;
                        }
                    }
               }


               if (output_index != output_length) {
                   System.err.println("AUTH_checkAccessAll: ERROR: output_index " + output_index + " != output_length " + output_length);
                   status = -3;
               }
           }

} // Fish synchronization block

        return status; 
    }


private int trpc_blocking_AUTH_checkAccessAll_fingerprint = -1;  /* Java Client integrity check */

public static class trpc_nonblocking_AUTH_checkAccessAll extends Thread {
    HarmonySessionHandle handle;
    int device_index;
    byte[] username;
    boolean[] allowed;
    int[] num_classes;
    HarmonyNBTicket nbticket;
    int trpc_use_backwards;
    private final HarmonyAUTH owner;

    public trpc_nonblocking_AUTH_checkAccessAll(HarmonyAUTH owner, HarmonySessionHandle in_handle, int in_device_index, byte[] in_username, boolean[] in_allowed, int[] in_num_classes, HarmonyNBTicket in_nbticket, int in_trpc_use_backwards) {
        super("trpc_nonblocking_AUTH_checkAccessAll_thread");
        this.owner = owner;
        handle = in_handle;
        device_index = in_device_index;
        username = in_username;
        allowed = in_allowed;
        num_classes = in_num_classes;
        nbticket = in_nbticket;
        trpc_use_backwards = in_trpc_use_backwards;
    }

    public void free() {
        handle = null;
        username = null;
        nbticket  = null;
    }

    public void run() {
        int status = (int) 0;
        if (trpc_use_backwards == 0) {
        status = owner.trpc_blocking_AUTH_checkAccessAll (handle,device_index,username,allowed,num_classes,nbticket);
        } else {
        status = (new BridgeAUTH()).checkAccessAll (handle,device_index,username,allowed,num_classes,nbticket);
        }
    
        // change ticket progress to finished 
        if (nbticket != null) { 
            nbticket.finished(status);
        }
        free();
    }
}

public int checkAccessAll (HarmonySessionHandle handle,int device_index,byte[] username,boolean[] allowed,int[] num_classes,HarmonyNBTicket  nbticket) {
    
    HarmonyNBTicket new_nbticket = null; 
    int status = 0; 
    int trpc_use_backwards = 0;

    if ((handle.server_handle != null) && (handle.server_handle.backwards)) {
        trpc_use_backwards = 1; 
    } 
    
    if (nbticket == null) { 

        if (trpc_use_backwards != 0) {
            status = (new BridgeAUTH()).checkAccessAll(handle,device_index,username,allowed,num_classes,nbticket);
        } else {
            new_nbticket = new HarmonyNBTicket();
            trpc_nonblocking_AUTH_checkAccessAll t1 = new trpc_nonblocking_AUTH_checkAccessAll(this,handle,device_index,username,allowed,num_classes,new_nbticket,trpc_use_backwards);
            t1.start(); 
            new_nbticket.block(); 
            new_nbticket.cancel();
            // crunch the ticket
            double percent[] = new double[1];
            int part[] = new int[1];
            int of[] = new int[1];
            new_nbticket.check_progress(percent,part,of); 
            new_nbticket = null;
            status = of[0];
            t1 = null; 
        } 
    } else { 
        // the application has provided a ticket; the thread sets its status when done
        // and the caller polls it with nbticket.check_progress.
        status = 0; 
        nbticket.server_handle = handle.server_handle;
        trpc_nonblocking_AUTH_checkAccessAll t1 = new trpc_nonblocking_AUTH_checkAccessAll(this,handle,device_index,username,allowed,num_classes,nbticket,trpc_use_backwards);
        handle.server_handle.addFunction(t1);
        t1 = null; 
    } 

    return status; 

}

}
